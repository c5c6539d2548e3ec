/*
 * Fits BaseMessaging to UNIX socket messages by passing on the availability provider, a transport
 * factory and the coroutine scope, and adds nothing of its own.
 */
package com.syrerex.sdk.cloud.unix

import com.syrerex.sdk.cloud.messaging.BaseMessaging
import com.syrerex.sdk.cloud.messaging.Transport
import kotlinx.coroutines.CoroutineScope

internal class UnixSocketMessaging(
    socketStateProvider: UnixSocketStateProvider,
    createTransport: () -> Transport<IncomingUnixSocketMessage, OutgoingUnixSocketMessage>,
    coroutineScope: CoroutineScope,
) : BaseMessaging<IncomingUnixSocketMessage, OutgoingUnixSocketMessage>(
    socketStateProvider,
    createTransport,
    coroutineScope
)
