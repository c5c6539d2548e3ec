/*
 * Exposes the connection status of joslWebSocketMessaging as a three-state connection flow.
 * Statuses are mapped in the SDK scope into an eagerly started StateFlow. The latest state is kept
 * even with no collectors, and each new collector gets it at once.
 */
package com.syrerex.sdk.cloud

import com.syrerex.WebSocketConnectionRepository
import com.syrerex.WebSocketConnectionState
import com.syrerex.sdk.cloud.di.SdkCoroutineScope
import com.syrerex.sdk.cloud.di.SdkJuneOsLite
import com.syrerex.sdk.cloud.messaging.Messaging
import com.syrerex.sdk.cloud.socket.OkHttpMessaging
import com.syrerex.sdk.cloud.socket.RoutedIncomingMessage
import com.syrerex.sdk.cloud.socket.RoutedOutgoingMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

internal class WebSocketConnectionRepositoryImpl(
    @SdkCoroutineScope private val scope: CoroutineScope,
    @SdkJuneOsLite private val joslWebSocketMessaging: OkHttpMessaging<RoutedIncomingMessage, RoutedOutgoingMessage>,
) : WebSocketConnectionRepository {

    /**
     * RECONNECTING and ONLINE both map to CONNECTING, and only READY counts as CONNECTED.
     * DISCONNECTED holds until the first status arrives. Successive statuses that map to the same
     * state are not re-emitted.
     */
    private val connectionState =
        joslWebSocketMessaging.connectionStatusFlow
            .mapNotNull { status ->
                when (status) {
                    Messaging.Status.RECONNECTING,
                    Messaging.Status.ONLINE -> WebSocketConnectionState.CONNECTING

                    Messaging.Status.OFFLINE,
                    Messaging.Status.FAILED,
                    Messaging.Status.IDLE -> WebSocketConnectionState.DISCONNECTED

                    Messaging.Status.READY -> WebSocketConnectionState.CONNECTED
                }
            }
            .stateIn(scope, SharingStarted.Eagerly, WebSocketConnectionState.DISCONNECTED)

    /**
     * Every call returns the same shared StateFlow.
     */
    override fun getConnectionState(): Flow<WebSocketConnectionState> = connectionState
}
