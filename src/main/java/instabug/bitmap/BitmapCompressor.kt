package instabug.bitmap

import android.graphics.Bitmap
import java.io.OutputStream

/** Writes a bitmap, compressed, to a stream. */
interface BitmapCompressor {
    fun compress(bitmap: Bitmap, outStream: OutputStream)
}
