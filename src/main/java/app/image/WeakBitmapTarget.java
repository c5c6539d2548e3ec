package app.image;

import android.graphics.Bitmap;

import java.lang.ref.Reference;

import ui.base.BasePresenter;
import ui.base.PresenterProvider;

class WeakBitmapTarget extends BasePresenter implements PresenterProvider {

    WeakBitmapTarget(BitmapCallback callback) {
        super(callback);
    }

    /**
     * Delivers a non-null bitmap, or {@link BitmapCallback#onEmpty()} when {@code bitmap} is null.
     * Does nothing if there is no view reference or the view is gone.
     */
    void deliver(Bitmap bitmap) {
        // Read into a local so the null check and get() use the same reference.
        Reference viewRef = this.viewRef;
        if (viewRef == null) {
            return;
        }
        // get() returns null once the reference is cleared; the bitmap is then dropped with no
        // callback.
        BitmapCallback view = (BitmapCallback) viewRef.get();
        if (view != null) {
            if (bitmap != null) {
                view.onBitmap(bitmap);
            } else {
                view.onEmpty();
            }
        }
    }
}
