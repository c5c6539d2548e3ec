/*
 * Builds the Retrofit service proxies for each backend area and wraps them in thin methods that
 * fill in client credentials, device data and request bodies. The init block derives every
 * Retrofit instance from one main builder, so all share the Jackson converter. The plain
 * OkHttpClient serves the auth and OTA services, while the auth-decorated client serves
 * registration, FCM, pairing, logs, proxy, history, messaging and Alexa. Messaging, OTA and Alexa
 * get their own base URLs from config. Most wrappers return a Retrofit Call for the caller to run,
 * while the OTA and Alexa calls suspend and withNetworkAndRetry adds a network wait and retries
 * around any block.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.databind.ObjectMapper
import com.syrerex.config.Config
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.awaitAvailable
import com.syrerex.connectivity.di.Network
import com.syrerex.connectivity.gzip
import com.syrerex.sdk.cloud.di.SdkJuneAuthOkHttpClient
import com.syrerex.sdk.cloud.di.SdkOkHttpHttpClient
import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.sdk.cloud.framework.DeviceNameProvider
import com.syrerex.sdk.cloud.models.ServerRegistration
import com.syrerex.util.exponentialRetry
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import java.io.IOException

/**
 *
 * This class is responsible of doing HTTP/S request to the backend.
 *
 */
@SdkSingleton
internal open class JuneApi(
    val config: Config,
    @SdkOkHttpHttpClient okHttpClient: OkHttpClient,
    @SdkJuneAuthOkHttpClient juneAuthOkHttpClient: OkHttpClient,
    val deviceNameProvider: DeviceNameProvider,
    val serverRegistration: ServerRegistration,
    objectMapper: ObjectMapper,
    @Network private val networkStateProvider: ResourceStateProvider

) {

    val authApi: JuneAuthService

    val registrationApi: RegistrationService

    val fcmApi: FcmService

    val pairingApi: PairingService

    val messagingApi: MessagingService

    val logApi: LogService

    val otaApi: OtaService

    val proxyApi: ProxyService

    val mAlexaLinkService: AlexaLinkService

    val historyApi: HistoryService

    /**
     * Property initializers must all be assigned here, since the service properties are non-null
     * vals without initializers.
     */
    init {
        val mainRetrofit = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(JacksonConverterFactory.create(objectMapper))
            .build()

        // newBuilder keeps the base URL and converter of the main instance and only swaps in the
        // auth-decorated client.
        val juneAuthRetrofit = mainRetrofit.newBuilder().client(juneAuthOkHttpClient).build()

        // Built from the auth instance, so messaging calls keep the auth client but go to the
        // messaging host.
        val messagingRetrofit = juneAuthRetrofit.newBuilder().baseUrl(config.messagingUrl).build()

        // Built from the main instance, so OTA requests use the plain client and do not pass
        // through the auth-decorated client.
        val otaRetrofit = mainRetrofit.newBuilder().baseUrl(config.otaUrl).build()

        val alexaRetrofit = juneAuthRetrofit.newBuilder().baseUrl(config.alexaUrl).build()

        // Token and registration endpoints use the plain client, since they are the calls that
        // produce credentials.
        authApi = mainRetrofit.create(JuneAuthService::class.java)
        registrationApi = juneAuthRetrofit.create(RegistrationService::class.java)
        fcmApi = juneAuthRetrofit.create(FcmService::class.java)
        pairingApi = juneAuthRetrofit.create(PairingService::class.java)
        messagingApi = messagingRetrofit.create(MessagingService::class.java)
        logApi = juneAuthRetrofit.create(LogService::class.java)
        otaApi = otaRetrofit.create(OtaService::class.java)
        proxyApi = juneAuthRetrofit.create(ProxyService::class.java)
        mAlexaLinkService = alexaRetrofit.create(AlexaLinkService::class.java)
        historyApi = juneAuthRetrofit.create(HistoryService::class.java)
    }

    // Log API
    fun uploadJsonLog(
        type: MediaType? = null,
        jsonData: String
    ): Call<ResponseBody> = logApi.uploadJsonLog(
        contentEncoding = "gzip",
        body = jsonData.toRequestBody(type).gzip()
    )

    // Auth services
    fun login(deviceId: String, password: String) = authApi.login(
        deviceId = deviceId,
        password = password,
        clientSecret = config.encryptedKeyB,
        clientId = config.encryptedKeyA
    )

    /**
     * The raw bytes are sent unchanged as an octet-stream body; unlike the log upload, no gzip
     * encoding is applied.
     */
    fun sendProxyMessage(message: ByteArray): Call<ResponseBody> {
        return proxyApi.postProxyMessage(
            RequestBody.create(
                contentType = "application/octet-stream".toMediaTypeOrNull(),
                content = message
            )
        )
    }

    // Pairing services
    fun getPairings(companionDeviceId: String) =
        pairingApi.checkIfPaired(companionDeviceId)

    fun requestPin() =
        pairingApi.requestPin()

    /**
     * basePin becomes the separate pin argument, while the other three strings are packed
     * positionally into KeyInfo, so their order must match that constructor.
     */
    fun sendCompanionPairingInfo(
        basePin: String,
        bKey: String,
        salt: String,
        companionInfoEncrypted: String
    ) = pairingApi.sendCompanionPairingInfo(
        pin = basePin,
        request = CompanionPairingInfoRequest(
            keyInfo = CompanionPairingInfoRequest.KeyInfo(
                bKey,
                salt,
                companionInfoEncrypted
            )
        )
    )

    fun invalidatePairingSession(pin: String): Call<Unit> =
        pairingApi.invalidatePairingSession(pin)

    /**
     * The caller builds the unpair request itself; only the companion id is passed alongside it.
     */
    fun deletePairing(
        companionId: String,
        request: CompanionUnpairRequest
    ): Call<Unit> =
        pairingApi.unpairFromOven(
            companionId = companionId,
            request = request
        )

    // Messaging Service
    fun getApplianceConnectionState(applianceId: String) =
        messagingApi.getConnectionState(applianceId)

    fun getApplianceDeviceState(applianceId: String) =
        messagingApi.getDeviceState(applianceId)

    // Registration Service
    fun updateRegistration(companionDeviceId: String) = registrationApi.updateRegistration(
        companionDeviceId, UpdateRegistrationRequest(
            deviceNameProvider = deviceNameProvider, serverRegistration
        )
    )

    /**
     * Uses the same client id and secret pair as login, taken from config, so both token requests
     * identify the same client.
     */
    fun refreshTokens(refreshToken: String) = authApi.refreshTokens(
        refreshToken = refreshToken,
        clientSecret = config.encryptedKeyB,
        clientId = config.encryptedKeyA
    )

    /**
     * Goes through the auth service on the plain client, and the request bundles the credentials
     * with the injected device name provider and server registration.
     */
    fun registerCompanion(deviceId: String, password: String): Call<RegistrationResponse> =
        authApi.registerCompanion(
            request = RegistrationRequest(
                password = password,
                deviceId = deviceId,
                clientId = config.encryptedKeyA,
                clientSecret = config.encryptedKeyB,
                deviceNameProvider = deviceNameProvider,
                serverRegistration = serverRegistration
            )
        )

    // OTA Service
    suspend fun getOtaUpdates(auth: BearerAuth, maxCompatibilityVersion: Int?): OtaUpdatesResponse {
        // As a suspend Retrofit call this returns the parsed body directly, and failures surface
        // as thrown exceptions rather than as a Call.
        return otaApi.getUpdates(auth, maxCompatibilityVersion)
    }

    // OTA Login Service
    suspend fun loginForOtaUpdates(
        serialNumber: String,
        currentVersionName: String,
    ): OtaLoginResponse {
        return otaApi.login(
            serialNumber = serialNumber,
            currentVersionName = currentVersionName,
        )
    }

    /**
     * The result is nullable, so callers must handle a missing linking info response.
     */
    suspend fun requestLWAUrlForAlexa(alexaLinkingInfo: AlexaLinkingInfo): LWAInfo? {
        return mAlexaLinkService.postAlexaLinkingInfo(alexaLinkingInfo)
    }

    // This function waits for network connectivity before each attempt.
    // It retries the given block only while the network was reachable and [shouldRetry] allows it.
    suspend fun <R> withNetworkAndRetry(
        networkConnectivityTimeout: Long = 5000L,
        retries: Int = 3,
        shouldRetry: (Int, Throwable) -> Boolean = { _, _ -> true },
        block: suspend JuneApi.(Int) -> R,
    ): R {
        // Both checks throw IllegalArgumentException before any network wait or request starts.
        require(networkConnectivityTimeout > 0L) { "Network connectivity timeout ($networkConnectivityTimeout) must be greater than 0" }
        require(retries > 0) { "Retries ($retries) must be greater than 0" }

        // Shared between the attempt block and the retry predicate; each attempt sets it before
        // the predicate can read it.
        var isNetworkAvailable = false
        // A retry is allowed only if the failed attempt got past the network wait and the caller's
        // shouldRetry also agrees.
        return exponentialRetry(
            times = retries,
            shouldRetry = { attempt, cause ->
                isNetworkAvailable && shouldRetry(attempt, cause)
            }
        ) {
            try {
                // With the default 5000 ms timeout and 3 retries, each attempt waits up to 5 s for
                // connectivity before running the block.
                withTimeout(networkConnectivityTimeout) {
                    networkStateProvider.awaitAvailable()
                }
                isNetworkAvailable = true
            } catch (e: TimeoutCancellationException) {
                // Clearing the flag makes the retry predicate return false, so a network timeout
                // is not retried.
                isNetworkAvailable = false
                // Rethrown as IOException so callers see an ordinary I/O failure instead of a
                // coroutine cancellation.
                throw IOException("Timeout waiting for network connectivity", e)
            }
            // The block runs with this JuneApi as receiver and gets the attempt number, so it can
            // call the wrappers directly.
            block.invoke(this@JuneApi, it)
        }
    }
}
