/*
 * Compresses a bitmap into a stream, as JPEG unless another format is passed, with quality taken
 * from the configured screenshot compression setting. Every failure path ends in
 * BitmapCompressionException.
 */
package instabug.bitmap

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import com.instabug.library.sessionreplay.monitoring.BitmapCompressionException
import java.io.OutputStream
import app.survey2.SurveyStatus

class BitmapCompressor2(
    private val configurations: SurveyStatus,
    private val format: CompressFormat = CompressFormat.JPEG,
) : BitmapCompressor {

    @Throws(BitmapCompressionException::class)
    override fun compress(
        bitmap: Bitmap,
        outStream: OutputStream,
    ) {
        // The setting is multiplied by 100 and truncated: 0.8 gives quality 80, and 0.755 gives
        // 75.
        val quality = (100 * configurations.screenshotsCompressionQuality).toInt()
        compress(
            bitmap = bitmap,
            format = format,
            quality = quality,
            outStream = outStream,
        )
    }

    /**
     * @throws BitmapCompressionException
     */
    @Throws(BitmapCompressionException::class)
    private fun compress(
        bitmap: Bitmap,
        format: CompressFormat,
        quality: Int,
        outStream: OutputStream,
    ) {
        // A recycled bitmap, a false return from compress, and a thrown error all end in BitmapCompressionException; only
        // a thrown error becomes the cause.
        runCatching {
            bitmap.run {
                // The && short-circuits, so a recycled bitmap is never passed to compress and the
                // expression yields false.
                !isRecycled &&
                    compress(format, quality, outStream)
            }
        }.getOrElse {
            // Throwing here leaves getOrElse, so the takeIf check only sees a value that compress
            // returned.
            throw BitmapCompressionException(it)
        }.takeIf { it } ?: throw BitmapCompressionException(null)
    }
}
