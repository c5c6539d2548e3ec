package app.bitmap

import android.graphics.Bitmap

/** Scales a screenshot before it is stored. */
interface BitmapScalar {
    fun scale(bitmap: Bitmap): Bitmap
}
