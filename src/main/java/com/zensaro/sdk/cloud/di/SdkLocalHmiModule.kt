/*
 * Assembles Unix-socket messaging for HMI commands from a fresh state provider, a transport and a
 * per-socket message interpreter.
 */
package com.zensaro.sdk.cloud.di

import com.zensaro.sdk.cloud.unix.UnixSocketConfig
import com.zensaro.sdk.cloud.unix.UnixSocketMessageInterpreter
import com.zensaro.sdk.cloud.unix.UnixSocketMessaging
import com.zensaro.sdk.cloud.unix.UnixSocketStateProvider
import com.zensaro.sdk.cloud.unix.UnixSocketTransport
import com.zensaro.util.DispatcherProvider
import tw.m0_2

class SdkLocalHmiModule {
	fun createSocketMessaging(coroutineScope: m0_2, dispatcherProvider: DispatcherProvider) = UnixSocketMessaging(UnixSocketStateProvider(), {
		// The transport is passed as a lambda, so UnixSocketMessaging decides when it is built.
		// Each interpreter shares the caller's scope and the "HMI" label.
		UnixSocketTransport(
			"HMI",
			UnixSocketConfig.commandConfig,
			{ socket -> UnixSocketMessageInterpreter(socket, coroutineScope, "HMI") },
			dispatcherProvider
		)
	}, coroutineScope)
}
