/*
 * Finds the first SurfaceView in an activity's view tree and merges a PixelCopy capture of its
 * pixels into a screenshot that has already been taken. createProvider returns an RxJava function
 * that runs once per screenshot bitmap: it searches the decor view, then either passes the bitmap
 * through or hands it to captureSurface. captureSurface chains three steps: copySurface allocates
 * a view-sized bitmap and reads the view's screen location, CaptureEmitter fills that bitmap
 * through PixelCopy, and drawPairOnto composites it onto the screenshot. An error anywhere in the
 * chain resolves to the screenshot bitmap rather than an error.
 */
package app.screenshot.pixelcopy

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import app.platform.Logger
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import logging.ErrorLogger

private const val LOG_TAG = "SDK-Core"

/**
 * Depth-first, pre-order search in child order that returns the first match, or null when the
 * input is null or no SurfaceView exists below it.
 */
fun findSurfaceView(view: View?): SurfaceView? {
    return when (view) {
        is SurfaceView -> view
        is ViewGroup -> {
            val count = view.childCount
            for (i in 0 until count) {
                val child = view.getChildAt(i)
                val found = findSurfaceView(child)
                if (found != null) return found
            }
            null
        }
        else -> null
    }
}

fun captureSurface(surfaceView: SurfaceView, fullScreenshot: Bitmap, processScheduler: Scheduler): Single<Bitmap> {
    val stableCopy = Single.create { emitter ->
        copySurface(surfaceView, fullScreenshot, emitter)
    }
    // subscribeOn puts only the allocation on processScheduler; the PixelCopy listener emits on
    // PixelCopyThreads.handler, so the map step runs on that handler's thread.
    return stableCopy.subscribeOn(processScheduler)
        .flatMap { record -> captureFromPair(record, surfaceView) }
        .map { record ->
            drawPairOnto(record, fullScreenshot)
            // The drawing mutates fullScreenshot in place, so the same instance is emitted.
            fullScreenshot
        }
        .onErrorReturnItem(fullScreenshot)
}

private fun copySurface(
    surfaceView: SurfaceView,
    fullScreenshot: Bitmap,
    emitter: SingleEmitter<Pair<Bitmap, IntArray>>
) {
    try {
        val location = locationOnScreen(surfaceView)
        val width = surfaceView.width
        val height = surfaceView.height
        // A bitmap without a readable config falls back to RGB_565, which carries no alpha
        // channel.
        val config = fullScreenshot.config ?: Bitmap.Config.RGB_565
        // createBitmap throws when width or height is zero, which happens for a view not yet laid
        // out; the catch turns that into onError.
        val bitmap = Bitmap.createBitmap(width, height, config)
        emitter.onSuccess(bitmap to location)
    } catch (t: Throwable) {
        val message = "Something went wrong while capturing surfaceView ${t.message.orEmpty()}"
        Logger.logException(LOG_TAG, message, t)
        emitter.onError(t)
    }
}

fun captureFromPair(
    pair: Pair<Bitmap, IntArray>,
    surfaceView: SurfaceView
): Single<Pair<Bitmap, IntArray>> {
    return Single.create(CaptureEmitter(pair, surfaceView))
}

private class CaptureEmitter(
    private val pair: Pair<Bitmap, IntArray>,
    private val surfaceView: SurfaceView
) : (SingleEmitter<Pair<Bitmap, IntArray>>) -> Unit {
    /**
     * The location travels with the bitmap so drawPairOnto can position the copy without querying
     * the view again.
     */
    override fun invoke(emitter: SingleEmitter<Pair<Bitmap, IntArray>>) {
        val bitmap = pair.first
        val location = pair.second
        try {
            val listener = createCopyListener(emitter, bitmap, location)
            requestPixelCopy(surfaceView, bitmap, listener)
        } catch (t: Throwable) {
            ErrorLogger.reportError(t, "Error capturing SurfaceView: ${t.message.orEmpty()}")
            emitter.onError(t)
        }
    }
}

// Merges the SurfaceView capture into the full screenshot at the view's on-screen location
fun drawPairOnto(record: Pair<Bitmap, IntArray>, fullScreenshot: Bitmap) {
    val bitmap = record.first
    val location = record.second
    val canvas = Canvas(fullScreenshot)
    // DST_ATOP keeps screenshot pixels where the screenshot has colour and fills its transparent
    // areas from the surface capture; the resulting alpha follows the capture.
    val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
    val paint = Paint().apply { this.xfermode = xfermode }
    // Screen coordinates from getLocationOnScreen are used directly as pixel offsets in the
    // screenshot.
    canvas.drawBitmap(bitmap, location[0].toFloat(), location[1].toFloat(), paint)
}

fun requestPixelCopy(
    surfaceView: SurfaceView,
    bitmap: Bitmap,
    listener: PixelCopy.OnPixelCopyFinishedListener
) {
    PixelCopy.request(
        surfaceView,
        bitmap,
        listener,
        PixelCopyThreads.handler
    )
}

fun createCopyListener(
    emitter: SingleEmitter<Pair<Bitmap, IntArray>>,
    bitmap: Bitmap,
    location: IntArray
): PixelCopy.OnPixelCopyFinishedListener {
    return PixelCopy.OnPixelCopyFinishedListener { copyResult ->
        if (copyResult != PixelCopy.SUCCESS) {
            // The bitmap is recycled because it is never emitted on this path.
            bitmap.recycle()
            val reason = "Error capturing SurfaceView via PixelCopy.request, resultCode: $copyResult"
            Logger.logError(LOG_TAG, reason)
            emitter.onError(Exception(reason))
            return@OnPixelCopyFinishedListener
        }
        emitter.onSuccess(bitmap to location)
    }
}

fun locationOnScreen(view: View): IntArray {
    // Index 0 receives x and index 1 receives y.
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    return location
}

fun createProvider(activity: Activity, processScheduler: Scheduler): Function<Bitmap, SingleSource<Bitmap>> {
    return Function<Bitmap, SingleSource<Bitmap>> { bitmap ->
        val view = activity.window.decorView
        // The tree is searched again for every bitmap, so a SurfaceView added or removed between
        // screenshots is picked up.
        val surfaceView = findSurfaceView(view)
        if (surfaceView != null) {
            captureSurface(surfaceView, bitmap, processScheduler) ?: Single.just(bitmap)
        } else {
            Single.just(bitmap)
        }
    }
}
