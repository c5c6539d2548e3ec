package featurevote

import app.executor.BackgroundExecutor
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import instabug.async.HttpRequest
import instabug.async.NameValuePair
import models.FeatureRequest
import org.json.JSONObject

/**
 * Feature requests with the backend: sending a new one ("/feature_reqs") and reading the list
 * page by page. Callbacks run on the sending thread.
 */
class FeatureRequestSender private constructor(private val networkManager: NetworkManager) {

    /** One page of the list: the requests and whether more pages follow. */
    class Page(val requests: List<FeatureRequest>, val hasNextPage: Boolean, val total: Int)

    /** Sends a new request; the callback gets true once the backend accepted it. */
    fun send(featureRequest: FeatureRequest, callback: HttpRequest.RequestCallback<Any?, Any?>) {
        BackgroundExecutor.execute("feature-requests") {
            val request = HttpRequest.HttpRequestBuilder()
                .endpoint("/feature_reqs")
                .method("POST")
                .jsonBody(featureRequest.toRequestJson())
                .build()
            networkManager.doRequestOnSameThread(NetworkManager.TYPE_NORMAL, request, object : HttpRequest.RequestCallback<RequestResponse, Throwable> {
                override fun onSucceeded(response: RequestResponse?) = callback.onSucceeded(true)

                override fun onFailed(error: Throwable?) = callback.onFailed(error)
            })
        }
    }

    /**
     * Reads page [page] (from 1) of the list: all requests, only completed ones, or only the
     * user's own; by votes or by date.
     */
    fun fetch(page: Int, completedOnly: Boolean, mineOnly: Boolean, sortByVotes: Boolean, uuid: String?, callback: HttpRequest.RequestCallback<Page, Throwable>) {
        BackgroundExecutor.execute("feature-requests") {
            val builder = HttpRequest.HttpRequestBuilder()
                .endpoint("/feature_reqs")
                .method("GET")
                .addParameter(NameValuePair("page", page))
                .addParameter(NameValuePair("completed", completedOnly))
                .addParameter(NameValuePair("my_posts", mineOnly))
                .addParameter(NameValuePair("sort_top_votes", sortByVotes))
            uuid?.let { builder.addParameter(NameValuePair("uuid", it)) }
            networkManager.doRequestOnSameThread(NetworkManager.TYPE_NORMAL, builder.build(), object : HttpRequest.RequestCallback<RequestResponse, Throwable> {
                override fun onSucceeded(response: RequestResponse?) {
                    val page = runCatching {
                        val json = JSONObject(response?.responseBody as String)
                        val array = json.getJSONArray("feature_reqs")
                        Page(
                            (0 until array.length()).map { FeatureRequest.fromJson(array.getJSONObject(it)) },
                            json.optBoolean("has_next_page"),
                            json.optInt("total", array.length()),
                        )
                    }.getOrElse { return callback.onFailed(it) }
                    callback.onSucceeded(page)
                }

                override fun onFailed(error: Throwable?) = callback.onFailed(error ?: IllegalStateException("Request failed"))
            })
        }
    }

    companion object {
        private val shared by lazy { FeatureRequestSender(NetworkManager()) }

        @JvmStatic
        fun getInstance(): FeatureRequestSender = shared
    }
}
