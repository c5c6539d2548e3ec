/*
 * Request helpers: withVersionHeader sets the request token from one of three sources, chosen by
 * the state, and withConnectionDelay adds a connection_delay_reported_at parameter holding
 * PlatformTime.seconds() only to requests whose path is exactly "/bugs".
 */
package instabug.async

import com.instabug.library.model.State
import platform.PlatformTime
import settings.SettingsManager
import sdk.SdkFactory

fun HttpRequest.HttpRequestBuilder.withVersionHeader(state: State?) = apply {
    // The state's own token first; without one, settings when a state exists, else the SDK storage
    val token = when {
        state?.y() != null -> state.y()
        state != null && state.y() == null -> SettingsManager.getInstance().token
        else -> SdkFactory.storage.token
    }

    // The token is resolved once before this call, so the lambda returns the same value every time
    // it is invoked.
    setRequestToken { token }
}

fun HttpRequest.isBugsRequest(): Boolean = path() == "/bugs"

fun HttpRequest.withConnectionDelay(): HttpRequest {
    var updatedRequest = this
    if (isBugsRequest()) {
        updatedRequest = updatedRequest
            .builder()
            .addParameter(NameValuePair("connection_delay_reported_at", PlatformTime.seconds()))
            .build()
    }
    return updatedRequest
}
