/*
 * Builds an OkHttpWebSocket from the given interpreter factory and client, configured for the
 * companion messaging websocket path under the API endpoint.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.sdk.cloud.injections.Injections
import r.a0
import r.j0

class OkHttpWebSocketCreator<InMessage, OutMessage, Serialized>(
    private val interpreterFactory: (companionId: j0) -> WebSocketInterpreter<InMessage, OutMessage, Serialized>,
    private val juneAuthOkHttpClient: a0
) {
    /**
     * Each call reads the endpoint from Injections again and passes 7 and 40 unchanged to
     * WebSocketConfig.
     */
    fun create() = OkHttpWebSocket(
        interpreterFactory,
        juneAuthOkHttpClient,
        WebSocketConfig(
            "${Injections.instance.config().getApiEndpoint()}/2/messaging/websocket/companion",
            7L,
            40L
        )
    )

    companion object
}
