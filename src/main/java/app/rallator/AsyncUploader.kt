/*
 * Runs a wrapped CrashUploader's upload as a task on an ExecutorService, with its arguments passed
 * through unchanged. It returns a Future of the Runnable instead of the Runnable itself. Calling
 * get on the Future waits for that upload, and the caller must still run the Runnable it yields.
 */
package app.rallator

import app.crash.ops.RunStrategy
import com.instabug.library.networkv2.RequestResponse
import org.json.JSONObject
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

internal class AsyncUploader(
    private val synchronousUploader: CrashUploader<Runnable?>,
    private val executor: ExecutorService,
) : CrashUploader<Future<Runnable?>> {

    override fun upload(
        id: String,
        jsonObject: JSONObject,
        cacheExecMode: RunStrategy,
        onResponse: ((RequestResponse?) -> Unit)?
    ): Future<Runnable?> = executor.submit(Callable {
        synchronousUploader.upload(
            id,
            jsonObject,
            cacheExecMode,
            onResponse
        )
    })
}
