/*
 * Builds the SDK's networking objects: downloaders, the FCM server, the OTA directory, two
 * websocket messaging stacks and a family of OkHttp clients. Clients are layered with newBuilder,
 * so each keeps its parent's settings and adds to them: a base client, then bearer-token auth with
 * one refresh on challenge, then a logging variant. Each messaging method wraps a single
 * OkHttpWebSocket in OkHttpMessaging together with the network state provider and coroutine scope.
 * The methods hold no state and only compose what they are given.
 */
package com.zensaro.sdk.cloud.di

import android.content.Context
import com.zensaro.config.Config
import com.zensaro.connectivity.ResourceStateProvider
import com.zensaro.rest.AuthTokenRepository
import com.zensaro.sdk.cloud.BtlePairingController
import com.zensaro.sdk.cloud.FcmManagerImplementation
import com.zensaro.sdk.cloud.JuneFcmServer
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.messaging.Messaging
import com.zensaro.sdk.cloud.rest.Downloader
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.RegistrationManager
import com.zensaro.sdk.cloud.rest.SimpleDownloader
import com.zensaro.sdk.cloud.socket.OkHttpMessaging
import com.zensaro.sdk.cloud.socket.OkHttpWebSocket
import com.zensaro.sdk.cloud.socket.RoutedIncomingMessage
import com.zensaro.sdk.cloud.socket.RoutedOutgoingMessage
import com.zensaro.sdk.cloud.socket.SanityCheckWebSocketBytesAction
import com.zensaro.sdk.cloud.socket.V1ServerMessageInterpreter
import com.zensaro.sdk.cloud.socket.V2ServerMessageInterpreter
import com.zensaro.sdk.cloud.socket.WebSocketConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.util.concurrent.TimeUnit

class SdkNetworkModule {

	// REST

	fun createDownloader(
		okHttpClient: OkHttpClient
	): Downloader = SimpleDownloader(okHttpClient)

	/**
	 * Same construction as createDownloader; it differs only in the client it expects.
	 */
	fun provideJuneAuthDownloader(
		juneAuthOkHttpClient: OkHttpClient
	): Downloader = SimpleDownloader(juneAuthOkHttpClient)

	fun provideFcmServer(
		context: Context,
		juneApi: JuneApi
	): FcmManagerImplementation.Server = JuneFcmServer(context, juneApi.fcmApi)

	/**
	 * Only builds the path "ota" under the app's private files directory; nothing here creates the
	 * directory.
	 */
	fun provideOtaDirectory(
		context: Context
	): File = File(context.filesDir, "ota")

	// Messaging

	fun ovenMessaging(
		sanityCheckWebSocketBytesAction: SanityCheckWebSocketBytesAction,
		interpreter: V1ServerMessageInterpreter,
		okHttpClient: OkHttpClient,
		config: Config,
		networkStateProvider: ResourceStateProvider,
		coroutineScope: CoroutineScope
	): Messaging {
		// Both factories capture fixed instances, so every call to interpreterFactory yields the
		// same interpreter and every call to socketFactory yields this same transport.
		val transport = OkHttpWebSocket(
			sanityCheckBytesAction = sanityCheckWebSocketBytesAction,
			interpreterFactory = { interpreter },
			okHttpClient = okHttpClient,
			config = WebSocketConfig.createV1Config(config)
		)

		return OkHttpMessaging(
			qiStateProvider = networkStateProvider,
			socketFactory = { transport },
			coroutineScope = coroutineScope
		)
	}

	fun joslWebSocketMessaging(
		sanityCheckWebSocketBytesAction: SanityCheckWebSocketBytesAction,
		clock: Clock,
		registrationManager: RegistrationManager,
		okHttpClient: OkHttpClient,
		config: Config,
		networkStateProvider: ResourceStateProvider,
		coroutineScope: CoroutineScope
	): OkHttpMessaging<RoutedIncomingMessage, RoutedOutgoingMessage> {
		// Here the interpreter factory builds a new V2ServerMessageInterpreter on each call, while
		// socketFactory still returns this single transport.
		val transport = OkHttpWebSocket(
			sanityCheckBytesAction = sanityCheckWebSocketBytesAction,
			interpreterFactory = {
				V2ServerMessageInterpreter(
					clock = clock,
					companionId = runBlocking {
						// Blocks the thread that invokes the factory until the companion id for
						// the ANDROID_APP type is resolved.
						registrationManager.companionIdSource(
							BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
						)
					}
				)
			},
			okHttpClient = okHttpClient,
			config = WebSocketConfig.createV2Config(config)
		)

		return OkHttpMessaging(
			qiStateProvider = networkStateProvider,
			socketFactory = { transport },
			coroutineScope = coroutineScope
		)
	}

	fun createJuneAuthHttpClient(
		config: Config
	): OkHttpClient {
		// Starts from OkHttp defaults and changes only the connect timeout, to 15 seconds.
		val builder = OkHttpClient()
			.newBuilder()
			.connectTimeout(15L, TimeUnit.SECONDS)

		// Pin the configured host exclusively to its approved certificates.
		builder.certificatePinner(
			CertificatePinner
				.Builder()
				.add(config.pinnedHostname(), *config.pinnedCertificates())
				.build()
		)

		return builder.build()
	}

	fun provideBaseJuneAuthHttpClient(
		baseHttpClient: OkHttpClient,
		authTokenRepository: AuthTokenRepository
	): OkHttpClient {
		// header() replaces any existing Authorization value instead of adding a second one.
		fun addBearerToken(request: Request, token: String): Request =
			request.newBuilder()
				.header("Authorization", "Bearer $token")
				.build()

		return baseHttpClient.newBuilder()
			.addInterceptor(Interceptor { chain ->
				val original = chain.request()
				// Fetches the token for every request and blocks the OkHttp thread while doing so;
				// a null token sends the request unchanged, without authentication.
				val request = runBlocking { authTokenRepository.getAuthTokenForCompanion() }
					?.let { addBearerToken(original, it) } ?: original
				chain.proceed(request)
			})
			// On an authentication challenge, retry once with a refreshed token.
			.authenticator(object : Authenticator {
				override fun authenticate(route: Route?, response: Response): Request? {
					// A non-null priorResponse means this response already follows an earlier one,
					// such as a retry. Returning null stops there, so at most one refresh is tried
					// and the challenge response reaches the caller.
					if (response.priorResponse != null) return null
					val token = runBlocking { authTokenRepository.refreshAuthTokenForCompanion() }
					// If the refresh yields no token, returning null gives up and hands the
					// challenge response back.
					return if (token != null) addBearerToken(response.request, token) else null
				}
			})
			.build()
	}

	/**
	 * The logging interceptor is added after the auth interceptor and runs after it, so it sees
	 * the request with the bearer header already set.
	 */
	fun provideLessLoggingJuneAuthHttpClient(
		baseJuneAuthHttpClient: OkHttpClient,
		lessLoggingInterceptor: HttpLoggingInterceptor
	): OkHttpClient = baseJuneAuthHttpClient.newBuilder()
		.addInterceptor(lessLoggingInterceptor)
		.build()

	fun provideJuneAuthHttpClient(
		baseJuneAuthHttpClient: OkHttpClient,
		defaultLoggingInterceptor: HttpLoggingInterceptor
	): OkHttpClient = baseJuneAuthHttpClient.newBuilder()
		.addInterceptor(defaultLoggingInterceptor)
		.build()

	/**
	 * Same logging as the auth clients, but on the base client, with no token handling.
	 */
	fun provideLoggingHttpClient(
		baseHttpClient: OkHttpClient,
		defaultLoggingInterceptor: HttpLoggingInterceptor
	): OkHttpClient = baseHttpClient.newBuilder()
		.addInterceptor(defaultLoggingInterceptor)
		.build()
}
