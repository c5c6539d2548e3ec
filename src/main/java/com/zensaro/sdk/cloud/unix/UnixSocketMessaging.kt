/*
 * Plugs Unix-socket message types into BaseMessaging, handing it the socket availability provider,
 * a factory that builds the transport, and the coroutine scope it runs on.
 */
package com.zensaro.sdk.cloud.unix

import com.zensaro.sdk.cloud.messaging.BaseMessaging
import com.zensaro.sdk.cloud.messaging.Transport
import kotlinx.coroutines.CoroutineScope

class UnixSocketMessaging(
    socketStateProvider: UnixSocketStateProvider,
    createTransport: () -> Transport<IncomingUnixSocketMessage, OutgoingUnixSocketMessage>,
    coroutineScope: CoroutineScope,
) : BaseMessaging<IncomingUnixSocketMessage, OutgoingUnixSocketMessage>(socketStateProvider, createTransport, coroutineScope)
