package instabug.bitmap

import android.graphics.Bitmap
import app.bitmap.BitmapScalar

class BitmapDownscaler(
    private val minSize: Int = 400,
) : BitmapScalar {

    // A quarter of each side, unless a side would fall below minSize;
    // then the smaller side is scaled to minSize, keeping the aspect ratio.
    private fun calculateTargetSize(w: Int, h: Int): Pair<Int, Int> {
        var targetWidth = w * 0.25
        var targetHeight = h * 0.25

        // 800x1600 quarters to 200x400, under 400, so ratio 0.5 gives 400x800. A bitmap already
        // smaller is enlarged: 200x300 gives 400x600.
        if (targetWidth < minSize || targetHeight < minSize) {
            val minDimension = w.coerceAtMost(h)
            val ratio = minSize / minDimension.toDouble()
            targetWidth = w * ratio
            targetHeight = h * ratio
        }
        return targetWidth.toInt() to targetHeight.toInt()
    }

    override fun scale(bitmap: Bitmap): Bitmap {
        val (newWidth, newHeight) = calculateTargetSize(
            bitmap.width,
            bitmap.height,
        )
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }
}
