package app.rallator

import app.crash.ops.RunStrategy
import com.instabug.library.networkv2.RequestResponse
import org.json.JSONObject

/**
 * Sends one cached crash; [T] is what the caller gets back (the follow-up work to run, or a future
 * of it).
 */
internal interface CrashUploader<T> {
    fun upload(
        id: String,
        jsonObject: JSONObject,
        cacheExecMode: RunStrategy,
        onResponse: ((RequestResponse?) -> Unit)?
    ): T
}
