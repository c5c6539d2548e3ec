/*
 * Builds an HMI-labelled Unix-socket messaging instance whose transport and message interpreters
 * share one coroutine scope supplied by the caller.
 */
package com.zensaro.sdk.cloud.di

import com.syrerex.sdk.cloud.unix.UnixSocketConfig
import com.syrerex.sdk.cloud.unix.UnixSocketMessageInterpreter
import com.syrerex.sdk.cloud.unix.UnixSocketMessaging
import com.syrerex.sdk.cloud.unix.UnixSocketStateProvider
import com.syrerex.sdk.cloud.unix.UnixSocketTransport
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope

internal class SdkLocalHmiModule {
	/**
	 * Each call creates a new UnixSocketStateProvider, and the same coroutineScope is passed to
	 * the messaging and to every interpreter.
	 */
	fun createSocketMessaging(coroutineScope: CoroutineScope, dispatcherProvider: DispatcherProvider) = UnixSocketMessaging(UnixSocketStateProvider(), {
		// Each time this lambda runs, it builds a new transport, which receives its own
		// interpreter factory.
		UnixSocketTransport(
			"HMI",
			UnixSocketConfig.commandConfig(),
			{ socket -> UnixSocketMessageInterpreter(socket, coroutineScope, "HMI") },
			dispatcherProvider
		)
	}, coroutineScope)
}
