/*
 * Builds the local appliance's Unix-socket messaging and its wireless probe proxy.
 * UnixSocketMessaging receives a new state provider and a lambda rather than a transport, so a
 * transport is built only when messaging invokes that lambda. Each transport is a
 * UnixSocketTransport with the command config. The transport in turn receives a factory that wraps
 * each LocalSocket in a new UnixSocketMessageInterpreter. The scope given to
 * provideUnixSocketMessaging reaches the messaging object, every transport and every interpreter.
 */
package com.syrerex.sdk.cloud.di

import android.net.LocalSocket
import com.syrerex.linking.ConnectProxyLinkedWirelessProbeUseCase
import com.syrerex.sdk.cloud.local.LocalApplianceMessageVersion
import com.syrerex.sdk.cloud.local.LocalHmiMessaging
import com.syrerex.sdk.cloud.local.WirelessProbeProxy
import com.syrerex.sdk.cloud.messaging.Transport
import com.syrerex.sdk.cloud.unix.IncomingUnixSocketMessage
import com.syrerex.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.syrerex.sdk.cloud.unix.UnixSocketConfig
import com.syrerex.sdk.cloud.unix.UnixSocketMessageInterpreter
import com.syrerex.sdk.cloud.unix.UnixSocketMessaging
import com.syrerex.sdk.cloud.unix.UnixSocketStateProvider
import com.syrerex.sdk.cloud.unix.UnixSocketTransport
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope

internal class SdkLocalApplianceModule {
    /**
     * The lambda captures the dispatcherProvider and coroutineScope passed here, so transports
     * built on later invocations still use these same two objects.
     */
    fun provideUnixSocketMessaging(
        coroutineScope: CoroutineScope,
        dispatcherProvider: DispatcherProvider
    ): UnixSocketMessaging {
        return UnixSocketMessaging(
            socketStateProvider = UnixSocketStateProvider(),
            createTransport = { createTransport(dispatcherProvider, coroutineScope) },
            coroutineScope = coroutineScope
        )
    }

    companion object {
        /**
         * Uses the same "HMI" type string that createMessageInterpreter gives its interpreters.
         */
        private fun createTransport(dispatcherProvider: DispatcherProvider, coroutineScope: CoroutineScope): Transport<IncomingUnixSocketMessage, OutgoingUnixSocketMessage> = UnixSocketTransport(
            type = "HMI",
            config = UnixSocketConfig.commandConfig(),
            socketInterpreterFactory = { socket -> createMessageInterpreter(coroutineScope, socket) },
            dispatcherProvider = dispatcherProvider
        )

        /**
         * Runs once for each socket the transport passes to its factory lambda, and returns a
         * fresh interpreter bound to that socket.
         */
        private fun createMessageInterpreter(
            coroutineScope: CoroutineScope,
            socket: LocalSocket
        ): UnixSocketMessageInterpreter {
            return UnixSocketMessageInterpreter(
                socket = socket,
                scope = coroutineScope,
                type = "HMI"
            )
        }
    }

    /**
     * The argument order differs from this method's parameter order: the constructor takes the
     * dispatcher provider first and the use case second.
     */
    fun provideWirelessProbeProxy(
        connectProxyLinkedWirelessProbeUseCase: ConnectProxyLinkedWirelessProbeUseCase,
        dispatcherProvider: DispatcherProvider,
        localHmiMessaging: LocalHmiMessaging,
        messageVersion: LocalApplianceMessageVersion
    ): WirelessProbeProxy = WirelessProbeProxy(dispatcherProvider, connectProxyLinkedWirelessProbeUseCase, localHmiMessaging, messageVersion)
}
