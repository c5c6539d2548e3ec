/*
 * On invoke, lists every cached crash key on the executor and uploads each one through the
 * uploader. The Runnable the uploader returns is run right away on the same worker thread. When
 * the uploader passes a response back, it is mapped to CrashMetadata and reported to the callback.
 * A failure on one crash is logged and the loop moves on; a failure to list keys is logged once,
 * and then nothing is uploaded.
 */
package app.rallator

import app.core.result.logDebug
import app.core.result.logFailure
import app.crash.ops.RunStrategy
import com.instabug.library.networkv2.RequestResponse
import crashes.FeatureRequestCache
import crashreport.CrashMetadataCallback
import mapping.Converter
import metadata.CrashMetadata
import org.json.JSONObject
import java.util.concurrent.Executor

/**
 * Handles early crash retrieval & upload process
 *
 * @param cacheHandler See [FeatureRequestCache]
 * @param uploader See [CrashUploader]
 * @param executor Required to run the process in a separate thread
 */
internal class CrashUploadTask(
    private val cacheHandler: FeatureRequestCache,
    private val uploader: CrashUploader<Runnable?>,
    private val executor: Executor,
    private val metadataMapper: Converter<Pair<JSONObject, RequestResponse?>, CrashMetadata?>,
    private val crashMetadataCallback: CrashMetadataCallback
) : RallaTorTask {

    /**
     * If getAll throws, no crash is uploaded in this pass and the failure goes to logFailure.
     */
    private fun uploadAllCrashes() = runCatching {
        val list = cacheHandler.getAll(
            RunStrategy.asyncRunner
        )
        for (each in list) {
            uploadCrash(each)
        }
    }.logFailure(
        message = "Something went wrong while retrieving crashes",
        true
    )

    /**
     * A key whose JSON cannot be read is logged and skipped. Exceptions are caught here, so one
     * bad crash does not stop the loop in uploadAllCrashes.
     */
    private fun uploadCrash(each: String) = runCatching {
        val json = cacheHandler.getByKey(each, RunStrategy.asyncRunner)
        if (json != null) {
            uploader.upload(
                each,
                json,
                RunStrategy.asyncRunner
            ) {
                // A null Runnable from the uploader means there is no follow-up work to run.
                handleResponse(json, it)
            }?.run()
        } else {
            "Something went wrong retrieving crash with id $each".logDebug()
        }
    }.logFailure(
        message = "Something went wrong retrieving crash with id $each",
        true
    )

    /**
     * The callback is notified only when the mapper returns non-null metadata; a null result is
     * silently dropped.
     */
    private fun handleResponse(data: JSONObject, requestResponse: RequestResponse?) =
        metadataMapper.convert(data to requestResponse)?.let {
            crashMetadataCallback.notifySuccess(it as CrashMetadata)
        }

    /**
     * Returns at once; listing and uploading happen on the executor.
     */
    override fun invoke() {
        executor.execute {
            uploadAllCrashes()
        }
    }

}
