package serializable

import android.graphics.Bitmap
import app.bitmap.BitmapScalar
import org.json.JSONObject

/**
 * A screenshot taken for session replay: its file name, when it was taken and the bitmap until it
 * is written. Its metadata is stored as a "SCREENSHOT" log.
 */
class Screenshot(val name: String, val timestamp: Long, bitmap: Bitmap?) : Jsonable {

    var bitmap: Bitmap? = bitmap
        private set

    /** The bitmap to store; null once released or when the capture produced nothing. */
    val content: Bitmap?
        get() = bitmap

    /** True for a screenshot without content, kept only as a marker in the logs. */
    fun isEmpty(): Boolean = bitmap == null

    /** Replaces the bitmap by its scaled copy. */
    fun scale(scalar: BitmapScalar) {
        bitmap = bitmap?.let { original -> scalar.scale(original).also { if (it !== original) original.recycle() } }
    }

    /** Frees the bitmap once it is written. */
    fun release() {
        bitmap?.recycle()
        bitmap = null
    }

    override fun getKey(): String = "SCREENSHOT"

    override fun toJson(): JSONObject = JSONObject().put("name", name).put("ts", timestamp)
}
