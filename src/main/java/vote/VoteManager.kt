package vote

import app.executor.BackgroundExecutor
import app.screenshot.state.ErrorReporter
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import instabug.async.HttpRequest
import model.ElementNames
import models.FeatureRequest
import org.json.JSONObject

/**
 * What the user adds to existing feature requests: comments ("/feature_reqs/:id/comment") and
 * votes ("/feature_reqs/:id/like", POST to vote and DELETE to take it back).
 */
class VoteManager private constructor(private val networkManager: NetworkManager) {

    /** Sends a comment; the callback gets the backend's answer as JSON. */
    fun submit(comment: ElementNames, callback: VoteCallback) {
        val body = JSONObject()
            .put("comment", JSONObject().put("body", comment.body))
            .put("name", comment.name)
            .put("email", comment.email)
            .put("uuid", ErrorReporter.getUuid())
        send("/feature_reqs/${comment.featureId}/comment", "POST", body, callback)
    }

    /** Sends the request's current vote: a vote when it is liked, else takes the vote back. */
    fun vote(featureRequest: FeatureRequest, callback: VoteCallback) {
        val body = JSONObject().put("uuid", ErrorReporter.getUuid())
        send("/feature_reqs/${featureRequest.id}/like", if (featureRequest.isLiked) "POST" else "DELETE", body, callback)
    }

    private fun send(path: String, method: String, body: JSONObject, callback: VoteCallback) {
        BackgroundExecutor.execute("feature-requests") {
            val builder = HttpRequest.HttpRequestBuilder().endpoint(path).method(method)
            if (method == "DELETE") builder.addParameter(instabug.async.NameValuePair("uuid", body.getString("uuid")))
            else builder.jsonBody(body)
            networkManager.doRequestOnSameThread(NetworkManager.TYPE_NORMAL, builder.build(), object : HttpRequest.RequestCallback<RequestResponse, Throwable> {
                override fun onSucceeded(response: RequestResponse?) {
                    val json = runCatching { JSONObject(response?.responseBody as String) }.getOrDefault(JSONObject())
                    callback.onSuccess(json)
                }

                override fun onFailed(error: Throwable?) = callback.onError(error ?: IllegalStateException("Request failed"))
            })
        }
    }

    companion object {
        private val shared by lazy { VoteManager(NetworkManager()) }

        @JvmStatic
        fun getInstance(): VoteManager = shared
    }
}
