/*
 * A static front for announcement storage: every method forwards to AnnouncementCache or
 * AssetStorage, and only updateInBackground switches threads, posting its cache update to
 * BackgroundExecutor. deleteAnnouncements first clears each announcement's assets and then deletes
 * the list from the cache. removeAll deletes the same way but does not clear assets. Asset paths
 * are stored and looked up by the pair of announcement id and asset id.
 */
package app.announcement;

import java.util.Iterator;
import java.util.List;

import app.executor.BackgroundExecutor;
import app.model.Announcement;

public abstract class Announcements {
    public static void updateState(long id, int state) {
        AnnouncementCache.updateState(id, state);
    }


    public static void saveAnnouncement(final Announcement announcement) {
        AnnouncementCache.insert(announcement);
    }

    /**
     * Returns before the update runs, so the cache may not yet reflect markAsRead or
     * markAsDismissed when this call returns.
     */
    public static void updateInBackground(final Announcement announcement, final boolean markAsRead, final boolean markAsDismissed) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AnnouncementCache.update(announcement, markAsRead, markAsDismissed);
            }
        });
    }

    public static void removeByToken(String token) {
        AnnouncementCache.removeByToken(token);
    }

    /**
     * Every element is cast to Announcement, so an element of any other type throws
     * ClassCastException before anything is deleted from the cache.
     */
    public static void deleteAnnouncements(List announcements) {
        Iterator it = announcements.iterator();
        while (it.hasNext()) {
            ((Announcement) it.next()).clearAssets();
        }
        AnnouncementCache.deleteAnnouncements(announcements);

    }

    public static Announcement getAnnouncement(long id) {
        return AnnouncementCache.getAnnouncement(id);
    }

    public static List getAnnouncements(int groupId) {
        return AnnouncementCache.getAnnouncements(groupId);
    }

    public static List getAll() {
        return AnnouncementCache.getAll();
    }

    public static boolean isDownloaded(long id) {
        return AnnouncementCache.isDownloaded(id);
    }

    public static List getActive() {
        return AnnouncementCache.getActive();
    }

    public static void delete(Announcement announcement) {
        AnnouncementCache.delete(announcement);
    }

    public static void removeAll(List announcement) {
        AnnouncementCache.deleteAnnouncements(announcement);
    }

    /**
     * Stores assetPath under the two ids and returns the long from AssetStorage.insert; AssetReady
     * calls this once an asset file has been downloaded.
     */
    public static long computeAssetPath(long announcementId, long assetId, String assetPath) {
        return AssetStorage.insert(announcementId, assetId, assetPath);
    }

    public static String getAssetPath(long announcementId, long assetId) {
        return AssetStorage.getAssetPath(announcementId, assetId);
    }

    /**
     * Only AssetStorage is cleared; announcements held in AnnouncementCache stay.
     */
    public static void clearAll() {
        AssetStorage.deleteAll();
    }
}
