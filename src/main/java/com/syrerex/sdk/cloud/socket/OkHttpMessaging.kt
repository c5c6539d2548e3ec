/*
 * Specialises BaseMessaging for the OkHttp socket by passing the network state provider, transport
 * factory and coroutine scope straight through. It adds no behaviour of its own.
 */
package com.syrerex.sdk.cloud.socket

import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.sdk.cloud.messaging.BaseMessaging
import com.syrerex.sdk.cloud.messaging.Transport
import kotlinx.coroutines.CoroutineScope

internal class OkHttpMessaging<InMessage : Any, OutMessage>(
    networkStateProvider: ResourceStateProvider,
    createTransport: () -> Transport<InMessage, OutMessage>,
    coroutineScope: CoroutineScope,
) : BaseMessaging<InMessage, OutMessage>(
    resourceStateProvider = networkStateProvider,
    createTransport = createTransport,
    coroutineScope = coroutineScope,
)
