/*
 * Holds an announcement asset and its announcement id; when subscribed with an emitter, it queues
 * an image request for the asset's URL and hands this subscriber and the emitter to the request's
 * callback.
 */
package app.announcement;

import app.assets.AssetEntity;
import app.device.info.AppContextHolder;
import app.model.AnnouncementAsset;
import app.network.AssetRequests;

class AssetSubscriber implements d20.c_2 {
    final AnnouncementAsset asset;
    final long announcementId;

    AssetSubscriber(AnnouncementAsset asset, long announcementId) {
        this.asset = asset;
        this.announcementId = announcementId;
    }

    @Override
    public void a(d20.b_2 emitter) {
        // Without an app context or a URL nothing is enqueued, and the emitter gets an error.
        if (AppContextHolder.getContext() != null && this.asset.getUrl() != null) {
            // The callback is given this subscriber, so it can read both the asset and the
            // announcement id.
            AssetRequests.enqueue(AssetRequests.buildRequest(AppContextHolder.getContext(), this.asset.getUrl(), AssetEntity.AssetType.IMAGE), new AssetCallback(this, emitter));
        } else {
            emitter.onError(new IllegalStateException("No app context or URL for the asset"));
        }
    }
}
