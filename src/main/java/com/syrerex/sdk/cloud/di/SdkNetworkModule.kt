/*
 * Builds the HTTP clients, file downloaders, web-socket messaging and push-notification server
 * that the cloud SDK connects through. The base client carries the certificate pins and the
 * 15-second connect timeout. Every other client here is derived from a passed-in client with
 * newBuilder, so each keeps the settings of the client it is built from. The auth-logging factory
 * expects the auth client as its input, so the auth client must be built first. Bearer tokens are
 * fetched synchronously inside OkHttp callbacks by blocking on suspend calls to
 * AuthTokenRepository.
 */
package com.syrerex.sdk.cloud.di

import android.content.Context
import com.syrerex.config.Config
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.di.OkHttpLogInterceptors
import com.syrerex.rest.AuthTokenRepository
import com.syrerex.rest.addInterceptors
import com.syrerex.sdk.cloud.BtlePairingController
import com.syrerex.sdk.cloud.FcmManagerImplementation
import com.syrerex.sdk.cloud.JuneFcmServer
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.rest.Downloader
import com.syrerex.sdk.cloud.rest.JuneApi
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.rest.SimpleDownloader
import com.syrerex.sdk.cloud.socket.RoutedIncomingMessage
import com.syrerex.sdk.cloud.socket.RoutedOutgoingMessage
import com.syrerex.sdk.cloud.socket.OkHttpMessaging
import com.syrerex.sdk.cloud.socket.OkHttpWebSocket
import com.syrerex.sdk.cloud.socket.SanityCheckWebSocketBytesAction
import com.syrerex.sdk.cloud.socket.V2ServerMessageInterpreter
import com.syrerex.sdk.cloud.socket.WebSocketConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.TimeUnit

class SdkNetworkModule {
    /**
     * Pins are only checked for hosts that match config.hostPattern, and certificatePins is spread
     * as the vararg list of pins for that pattern.
     */
    fun createBaseHttpClient(config: Config): OkHttpClient =
        OkHttpClient().newBuilder()
            .certificatePinner(
                CertificatePinner.Builder().add(
                    config.hostPattern,
                    *config.certificatePins
                ).build()
            )
            .connectTimeout(15, TimeUnit.SECONDS)
            .build()

    fun createLoggingHttpClient(
        baseHttpClient: OkHttpClient,
        okHttpLogInterceptors: OkHttpLogInterceptors
    ): OkHttpClient {
        // OkHttp's newBuilder keeps the base client's pinner, timeout, connection pool and
        // dispatcher, so this client only adds the logging interceptors.
        return baseHttpClient.newBuilder()
            .addInterceptors(okHttpLogInterceptors.interceptors)
            .build()
    }

    /**
     * OkHttpClient for making requests to June endpoints with an Authorization Header.
     * Interceptor and Authenticator added here to generate and refresh Auth Token automatically.
     */
    fun createJuneAuthHttpClient(
        baseHttpClient: OkHttpClient,
        authTokenRepository: AuthTokenRepository
    ): OkHttpClient {
        return baseHttpClient.newBuilder()
            .addInterceptor(Interceptor { chain ->
                val request = chain.request()
                // runBlocking holds the OkHttp call thread until the token lookup returns. A null
                // token falls through to sending the original request without an Authorization
                // header.
                runBlocking {
                    authTokenRepository.getAuthTokenForCompanion()
                }?.let {
                    chain.proceed(request.withBearerToken(it))
                } ?: chain.proceed(request)
            })
            // Refreshes the token and retries the request with it once; no retry when no token is
            // available or the retried request is rejected again.
            .authenticator(Authenticator { _, response ->
                if (response.priorResponse != null) return@Authenticator null
                // The old Authorization header is removed because withBearerToken appends rather
                // than replaces. A null refresh result makes the authenticator return null, so the
                // caller receives the 401 response.
                runBlocking { authTokenRepository.refreshAuthTokenForCompanion() }
                    ?.let { authToken ->
                        response.request.newBuilder().removeHeader("Authorization").build()
                            .withBearerToken(authToken)
                    }
            }).build()
    }

    /**
     * The logging interceptors are added on top of an already authenticated client, so this client
     * keeps that client's token interceptor and authenticator.
     */
    @JvmName("createJuneAuthLoggingHttpClient") internal fun createJuneAuthLoggingHttpClient(
        baseJuneAuthHttpClient: OkHttpClient,
        okHttpLogInterceptors: OkHttpLogInterceptors
    ): OkHttpClient {
        return baseJuneAuthHttpClient.newBuilder()
            .addInterceptors(
                okHttpLogInterceptors.interceptors
            )
            .build()
    }

    @JvmName("createDownloader") internal fun createDownloader(okHttpClient: OkHttpClient): Downloader<File> =
        SimpleDownloader(okHttpClient)

    /**
     * This builds the same SimpleDownloader as createDownloader. The only difference is the client
     * passed in, which decides whether downloads carry the bearer token.
     */
    @JvmName("createJuneAuthDownloader") internal fun createJuneAuthDownloader(juneAuthOkHttpClient: OkHttpClient): Downloader<File> =
        SimpleDownloader(juneAuthOkHttpClient)

    /**
     * This only builds the path under the app's private files directory. Constructing a File does
     * not create the directory on disk.
     */
    @JvmName("provideOtaDirectory") internal fun provideOtaDirectory(context: Context): File = File(context.filesDir, "ota")

    @JvmName("createOkHttpMessaging") internal fun createOkHttpMessaging(
        sanityCheckWebSocketBytesAction: SanityCheckWebSocketBytesAction,
        clock: Clock,
        registrationManager: RegistrationManager,
        okHttpClient: OkHttpClient,
        config: Config,
        networkStateProvider: ResourceStateProvider,
        coroutineScope: CoroutineScope
    ): OkHttpMessaging<RoutedIncomingMessage, RoutedOutgoingMessage> = OkHttpWebSocket(
        sanityCheckWebSocketBytesAction,
        {
            // The interpreter factory blocks on the companion id lookup each time it is invoked.
            // The socket is built once, and the lambda given to OkHttpMessaging always returns
            // that same instance.
            V2ServerMessageInterpreter(
                clock,
                runBlocking {
                    registrationManager.companionIdSource(
                        BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
                    )
                }
            )
        },
        okHttpClient,
        WebSocketConfig.fromConfig(config)
    ).let { socket ->
        OkHttpMessaging(networkStateProvider, { socket }, coroutineScope)
    }

    /**
     * The server is built from the context and JuneApi's fcmApi.
     */
    @JvmName("createFcmServer") internal fun createFcmServer(
        context: Context,
        juneApi: JuneApi
    ): FcmManagerImplementation.Server = JuneFcmServer(
        context,
        juneApi.fcmApi
    )

    /**
     * addHeader adds a second Authorization header if the request already has one, which is why
     * the retry path removes the existing header first.
     */
    private fun Request.withBearerToken(token: String): Request =
        newBuilder().addHeader("Authorization", "Bearer $token").build()
}
