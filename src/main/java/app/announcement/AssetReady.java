/*
 * Finishes a successful asset download: it stores the file path under the subscriber's
 * announcement id and asset id, then emits the asset and completes the emitter. Storing the path
 * comes before both emitter calls.
 */
package app.announcement;

import app.assets.AssetEntity;

class AssetReady implements Runnable {
    final AssetCallback callback;
    final AssetEntity asset;

    AssetReady(AssetCallback callback, AssetEntity asset) {
        this.callback = callback;
        this.asset = asset;
    }

    @Override
    public void run() {
        Announcements.computeAssetPath(this.callback.subscriber.announcementId,
                this.callback.subscriber.asset.getAssetId(), this.asset.getFile()
                        .getPath());
        this.callback.emitter.onNext(this.asset);
        this.callback.emitter.onComplete();
    }
}
