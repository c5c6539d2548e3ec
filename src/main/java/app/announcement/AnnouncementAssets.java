/*
 * Downloads the assets listed on an announcement's first page and records the outcome as the
 * announcement's state. downloadAssets takes page 0. getAssetObservables wraps each asset that has
 * a non-empty URL in a d20.a_2 built from an AssetSubscriber. d20.a_2.w combines that list, and a
 * single anonymous t20.a_2 handler is attached to it. On completion the in-memory announcement is
 * set to state 1, and state 1 is also written through Announcements.updateState on
 * BackgroundExecutor. On error only the stored state is changed, to 2.
 */
package app.announcement;

import java.util.ArrayList;
import java.util.List;

import app.assets.AssetEntity;
import app.executor.BackgroundExecutor;
import app.model.Announcement;
import app.model.AnnouncementAsset;
import app.model.AnnouncementPage;
import app.platform.Logger;

public abstract class AnnouncementAssets {
    /**
     * Each value carries the id passed here, which AssetReady later uses with the asset's own id
     * as the key for the downloaded file path.
     */
    private static d20.a_2 createAssetObservable(long announcementId,
                                                 AnnouncementAsset asset) {
        return d20.a_2.d(new AssetSubscriber(asset, announcementId));
    }

    /**
     * Returns null when the page has no asset list, which downloadAssets treats as nothing to do.
     * Otherwise the list can be shorter than the page's assets, because assets whose URL is null
     * or empty are skipped, and it can also be empty.
     */
    private static List getAssetObservables(AnnouncementPage announcementPage) {
        if (announcementPage.getAssets() == null) {
            return null;
        }
        List assetObservables = new ArrayList(announcementPage.getAssets().size());
        for (int i = 0; i < announcementPage.getAssets().size(); i++) {
            AnnouncementAsset asset = (AnnouncementAsset) announcementPage.getAssets().get(i);
            if (asset.getUrl() != null && !asset.getUrl().equals("")) {
                assetObservables.add(createAssetObservable(announcementPage.getId(), asset));
            }
        }
        return assetObservables;
    }

    public static void downloadAssets(final Announcement announcement) {
        Logger.debug("SDK-Surveys", "downloading announcement assets for: " + announcement.getId());

        List assetObservables = null;
        // Only the first page is used; whenever getPages() is non-null, get(0) is reached, so an
        // empty page list throws IndexOutOfBoundsException here.
        if (!(announcement.getPages() == null)) {
            assetObservables = getAssetObservables((AnnouncementPage) announcement.getPages()
                    .get(0));
        }
        // A missing page list or a page without an asset list ends the call here, and no state is
        // changed.
        if (assetObservables == null) {
            return;
        }
        d20.a_2.w(assetObservables)
                .a(new t20.a_2() {
                    public void onAssetStarted(AssetEntity image) {
                        Logger.debug("SDK-Surveys",
                                "downloading announcement " + announcement.getId() + " asset started");
                    }

                    @Override
                    public void onComplete() {
                        Logger.debug("SDK-Surveys",
                                "downloading announcement " + announcement.getId() + " assets completed");
                        // The in-memory object is updated at once, while the stored copy is
                        // updated later on the background executor.
                        announcement.setState(1);
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Announcements.updateState(announcement.getId(), 1);
                            }
                        });
                    }

                    // The in-memory announcement keeps whatever state it had, while the stored
                    // state becomes 2.
                    @Override
                    public void onError(Throwable e) {
                        Logger.error("SDK-Surveys",
                                "downloading announcement " + announcement.getId() + " assets failed");
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Announcements.updateState(announcement.getId(), 2);
                            }
                        });
                    }

                    // Each emitted item is cast to AssetEntity and is only logged; AssetReady
                    // emits the AssetEntity it was given, so the cast matches.
                    @Override
                    public void onNext(Object bitmap) {
                        onAssetStarted((AssetEntity) bitmap);
                    }
                });
    }
}
