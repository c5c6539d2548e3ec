package instabug.bitmap

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import com.instabug.library.sessionreplay.monitoring.d_2
import java.io.OutputStream
import app.survey2.SurveyStatus

class BitmapCompressor2(
    private val configurations: SurveyStatus,
    private val format: CompressFormat = CompressFormat.JPEG,
) : BitmapCompressor {

    @Throws(d_2::class)
    override fun compress(
        bitmap: Bitmap,
        outStream: OutputStream,
    ) {
        // The quality setting is scaled to 0..100 and truncated: 0.8 gives 80.
        val quality = (100 * configurations.quality).toInt()
        compress(
            bitmap = bitmap,
            format = format,
            quality = quality,
            outStream = outStream,
        )
    }

    /**
     * @throws d_2
     */
    @Throws(d_2::class)
    private fun compress(
        bitmap: Bitmap,
        format: CompressFormat,
        quality: Int,
        outStream: OutputStream,
    ) {
        // A recycled bitmap, a false return from compress, and a thrown error all end in d_2; only
        // a thrown error becomes the cause.
        runCatching {
            bitmap.run {
                !isRecycled &&
                    compress(format, quality, outStream)
            }
        }.getOrElse {
            throw d_2(it)
        }.takeIf { it } ?: throw d_2(null)
    }
}
