/*
 * Sends one cached crash and returns a Runnable that applies the outcome, so the cache and
 * settings change only when the caller runs it. On success the cache entry is removed, the last
 * request time is reset to 0, the success time is stored and onResponse is called. A
 * RateLimitedException stores the limit period and discards the crash. Other errors are only
 * logged, and the entry stays cached. While settings already report a rate limit, no request is
 * sent and the Runnable just discards the crash.
 */
package app.rallator

import app.core.result.getOrDefault
import app.core.result.logInfo
import app.crash.ops.RunStrategy
import app.executor.SettableFuture
import app.platform.Logger
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RateLimitedException
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.util.TimeUtils
import crashes.FeatureRequestCache
import crashsettings.CrashMetadataMapper
import functional.Transformer
import instabug.async.HttpRequest
import logging.ErrorLogger
import org.json.JSONObject
import java.util.concurrent.Future

internal class RateLimitedCrashUploader(
    private val cacheHandler: FeatureRequestCache,
    private val requestFactory: Transformer<JSONObject, HttpRequest?>,
    private val networkManager: NetworkManager,
    private val crashSettings: CrashMetadataMapper
) : CrashUploader<Runnable?> {

    /**
     * The setLastRequestTime(0) call clears the timestamp that sendRequest wrote before sending.
     */
    private fun onRequestSucceeded(
        key: String,
        response: RequestResponse?,
        runStrategy: RunStrategy
    ) {
        cacheHandler.remove(key, runStrategy)
        crashSettings.setLastRequestTime(0)
        "reporting RallaTor request Succeeded, Response code: ${response?.responseCode}".logInfo()
        crashSettings.setLastSuccessTime(TimeUtils.currentTimeMillis())
    }

    /**
     * Only a RateLimitedException removes the crash; any other error leaves the cache entry in
     * place.
     */
    private fun onRequestFailed(
        key: String,
        error: Throwable?,
        runStrategy: RunStrategy
    ) {
        if (error is RateLimitedException) {
            onRateLimitExceeded(key, runStrategy, error)
            return
        }
        ErrorLogger.logError(
            error,
            "Reporting early crash got an error ${error?.message}",
            "IBG-CR"
        )
    }

    /**
     * A rate-limited crash is deleted from the cache, not kept for a later attempt.
     */
    private fun onRateLimited(
        key: String,
        runStrategy: RunStrategy
    ) {
        cacheHandler.remove(
            key, runStrategy
        )
        val rateLimitErrorLog = String.format(
            "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
            "Crashes"
        )
        Logger.log("IBG-CR", rateLimitErrorLog)
    }

    /**
     * The period from the exception is stored first, so later upload calls see isRateLimited and
     * skip the network.
     */
    private fun onRateLimitExceeded(
        key: String,
        runStrategy: RunStrategy,
        error: RateLimitedException
    ) {
        crashSettings.setRateLimitedUntil(error.period)
        onRateLimited(key, runStrategy)
    }

    /**
     * Relies on the request running on the calling thread, so a callback has normally set the
     * future by the time doRequestOnSameThread returns.
     */
    private fun sendRequest(
        key: String,
        json: JSONObject,
        runStrategy: RunStrategy,
        onResponse: ((RequestResponse?) -> Unit)?
    ): Future<*> {
        val runnableFuture = SettableFuture()
        val request = requestFactory.apply(json)
        if (request != null) {
            // The request time is recorded before sending and stays set if the request fails with
            // an ordinary error.
            crashSettings.setLastRequestTime(TimeUtils.currentTimeMillis())
            networkManager.doRequestOnSameThread(1, request, true,
                object : HttpRequest.RequestCallback<RequestResponse, Throwable> {
                    override fun onSucceeded(response: RequestResponse?) {
                        // Callbacks wrap their work in Runnables instead of acting immediately,
                        // which leaves the timing to upload's caller.
                        runnableFuture.set(Runnable {
                            onRequestSucceeded(key, response, runStrategy)
                            onResponse?.invoke(response)
                        })
                    }

                    override fun onFailed(error: Throwable?) {
                        runnableFuture.set(Runnable {
                            onRequestFailed(
                                key,
                                error,
                                runStrategy
                            )
                        })
                    }
                })
        }
        // When the factory returned null (for example, no app token) or no callback fired, an
        // empty Runnable is stored. This lets get return at once and keeps the crash cached.
        if (!runnableFuture.isDone) {
            runnableFuture.set(Runnable {})
        }
        return runnableFuture
    }

    override fun upload(
        id: String,
        jsonObject: JSONObject,
        cacheExecMode: RunStrategy,
        onResponse: ((RequestResponse?) -> Unit)?
    ): Runnable? = runCatching {
        // Checked before any request is built, so a rate-limited period costs no network call.
        if (crashSettings.isRateLimited) {
            Runnable {
                onRateLimited(
                    id,
                    cacheExecMode
                )
            }
        } else {
            // get does not wait here, because the future is already completed by this point.
            sendRequest(id, jsonObject, cacheExecMode, onResponse).get() as Runnable
        }
    }.getOrDefault(null, "Error while syncing early crashes", true)

}
