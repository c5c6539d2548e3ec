/*
 * Receives the result of one asset request and passes it to the emitter it was built with. On
 * success it posts an AssetReady through ErrorReporter.post, which records the file path and then
 * emits. On failure it forwards the error to the emitter unless emitter.f() is true, in which case
 * it only logs the error.
 */
package app.announcement;

import app.assets.AssetEntity;
import app.network.AssetRequests;
import app.screenshot.state.ErrorReporter;

import app.platform.Logger;

class AssetCallback implements AssetRequests.Callback {
    final AssetSubscriber subscriber;
    final d20.b_2 emitter;

    AssetCallback(AssetSubscriber subscriber, d20.b_2 emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(AssetEntity asset) {
        ErrorReporter.post(new AssetReady(this, asset));
    }

    @Override
    public void onError(Throwable error) {
        if (!this.emitter.f()) {
            this.emitter.onError(error);
        } else {
            Logger.error("SDK-Surveys", "Assets Request got error: " + error);
        }
    }
}
