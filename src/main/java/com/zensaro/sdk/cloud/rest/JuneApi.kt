/*
 * Owns the SDK's REST service proxies and wraps common calls so callers need not supply client
 * credentials or device details. The constructor builds one base Retrofit from config.baseUrl, the
 * plain OkHttp client and a Jackson converter, then derives variants with newBuilder() that swap
 * the client, the base URL or both. Each service proxy is created from one of those variants,
 * which fixes the host and client its requests use. The wrapper methods fill in values from
 * config, deviceNameProvider and companionDeviceData, then return the service's Call for the
 * caller to run, or, for the suspend methods, the service result itself.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.config.Config
import com.zensaro.connectivity.gzip
import com.zensaro.sdk.cloud.di.SdkJuneAuthLessLoggingOkHttpClient
import com.zensaro.sdk.cloud.di.SdkJuneAuthOkHttpClient
import com.zensaro.sdk.cloud.di.SdkOkHttpHttpClient
import com.zensaro.sdk.cloud.di.SdkSingleton
import com.zensaro.sdk.cloud.framework.DeviceNameProvider
import com.zensaro.sdk.cloud.models.CompanionDeviceData

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Retrofit

import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * The three OkHttpClient parameters share a type and are told apart only by their qualifier
 * annotations, so swapping two qualifiers silently changes which client each group of services
 * uses.
 */
@SdkSingleton
internal open class JuneApi(
    val config: Config,
    @SdkOkHttpHttpClient okHttpClient: OkHttpClient,
    @SdkJuneAuthOkHttpClient juneAuthOkHttpClient: OkHttpClient,
    @SdkJuneAuthLessLoggingOkHttpClient juneAuthLessLoggingOkHttpClient: OkHttpClient,
    val deviceNameProvider: DeviceNameProvider,
    val companionDeviceData: CompanionDeviceData,
    objectMapper: ObjectMapper
) {

    val authApi: JuneAuthService
    val registrationApi: RegistrationService
    val fcmApi: FcmService
    val pairingApi: PairingService
    val messagingApi: MessagingService
    val bundleApi: BundleService
    val logApi: LogService
    val otaApi: OtaService
    val proxyApi: ProxyService
    val mAlexaLinkService: AlexaLinkService
    val historyApi: HistoryService

    init {
        // Singleton retrofit
        val sdkRetrofit = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(JacksonConverterFactory.create(objectMapper))
            .build()

        // Auth retrofit.
        val juneSdkAuthRetrofit = sdkRetrofit.newBuilder()
            .client(juneAuthOkHttpClient)
            .build()

        // URL overrides retrofit.
        val juneSdkUrlOverridesRetrofit = juneSdkAuthRetrofit.newBuilder()
            .baseUrl(config.messagingBaseUrl)
            .build()

        // URL overrides without auth for OTA.
        val juneSdkOtaUrlOverridesRetrofit = sdkRetrofit.newBuilder()
            .baseUrl(config.otaBaseUrl)
            .build()

        // Registration retrofit.
        val juneSdkRegistrationRetrofit = sdkRetrofit.newBuilder()
            .client(juneAuthLessLoggingOkHttpClient)
            .build()

        // Alexa Link Service retrofit
        val juneAlexaLinkServiceRetrofit = juneSdkAuthRetrofit.newBuilder()
            .baseUrl(config.alexaLinkBaseUrl)
            .build()

        // Token requests go through the plain client of sdkRetrofit, unlike most other services,
        // which use juneSdkAuthRetrofit.
        authApi = sdkRetrofit.create(JuneAuthService::class.java)
        registrationApi = juneSdkAuthRetrofit.create(RegistrationService::class.java)
        fcmApi = juneSdkAuthRetrofit.create(FcmService::class.java)
        pairingApi = juneSdkAuthRetrofit.create(PairingService::class.java)
        // Resolves against config.messagingBaseUrl but keeps the auth client inherited from
        // juneSdkAuthRetrofit.
        messagingApi = juneSdkUrlOverridesRetrofit.create(MessagingService::class.java)
        bundleApi = juneSdkAuthRetrofit.create(BundleService::class.java)
        logApi = juneSdkAuthRetrofit.create(LogService::class.java)
        // Resolves against config.otaBaseUrl with the plain client; getOtaUpdates passes its
        // BearerAuth explicitly.
        otaApi = juneSdkOtaUrlOverridesRetrofit.create(OtaService::class.java)
        proxyApi = juneSdkAuthRetrofit.create(ProxyService::class.java)
        mAlexaLinkService = juneAlexaLinkServiceRetrofit.create(AlexaLinkService::class.java)
        historyApi = juneSdkAuthRetrofit.create(HistoryService::class.java)
    }

    /**
     * The service URL fixes grant_type=password; deviceId is sent as the username query parameter
     * along with the client secret and id from config.
     */
    fun login(deviceId: String, password: String): Call<TokenData> {
        return authApi.login(deviceId, password, config.clientSecret, config.clientId)
    }

    /**
     * Same token endpoint, with grant_type=refresh_token fixed in the service URL and client
     * credentials taken from config.
     */
    fun refreshTokens(refreshToken: String): Call<TokenData> {
        return authApi.refreshTokens(refreshToken, config.clientSecret, config.clientId)
    }

    /**
     * RegistrationRequest is positional: password comes before deviceId and client id before
     * client secret, which is the reverse of this method's parameter order and of login's
     * secret-then-id order.
     */
    fun registerCompanion(deviceId: String, password: String): Call<RegistrationResponse> {
        return authApi.registerCompanion(
            RegistrationRequest(
                password,
                deviceId,
                config.clientId,
                config.clientSecret,
                deviceNameProvider,
                companionDeviceData
            )
        )
    }

    /**
     * Unlike registerCompanion, this goes through the auth client and sends no credentials, only
     * the device name provider and companion data.
     */
    fun updateRegistration(companionDeviceId: String): Call<RegistrationResponse> {
        return registrationApi.updateRegistration(
            companionDeviceId = companionDeviceId,
            request = UpdateRegistrationRequest(deviceNameProvider, companionDeviceData)
        )
    }

    /**
     * The return type is inferred from BundleService, so changing that service method changes this
     * signature too.
     */
    fun getPresetsCatalog(request: PresetsCatalogRequest) = bundleApi.getPresetsCatalog(request)

    /**
     * Cook programs are parsed into the same PresetsCatalogResponse type as presets.
     */
    fun getCookProgramsCatalog(request: CookProgramsCatalogRequest): Call<PresetsCatalogResponse> =
        bundleApi.getCookProgramsCatalog(request)

    fun getApplianceConnectionState(applianceId: String): Call<ConnectionStateResponse> =
        messagingApi.getConnectionState(applianceId)

    fun getApplianceDeviceState(applianceId: String): Call<DeviceStateResponse> =
        messagingApi.getDeviceState(applianceId)

    /**
     * A null type gives a body with no content type. The Content-Encoding value must stay in step
     * with what gzip() produces.
     */
    fun uploadJsonLog(type: MediaType? = null, jsonData: String): Call<ResponseBody> {
        return logApi.uploadJsonLog(
            "gzip",
            jsonData.toRequestBody(type).gzip()
        )
    }

    /**
     * Returns the parsed result directly rather than a Call, so there is nothing for the caller to
     * enqueue or cancel.
     */
    suspend fun getOtaUpdates(
        auth: BearerAuth,
        maxCompatibilityVersion: Int?
    ): OtaUpdatesResponse {
        return otaApi.getUpdates(auth, maxCompatibilityVersion)
    }

    /**
     * Goes to the OTA base URL with the serial number and version name instead of the client
     * credentials used by login.
     */
    suspend fun loginForOtaUpdates(
        serialNumber: String,
        currentVersionName: String
    ): OtaLoginResponse {
        return otaApi.login(serialNumber, currentVersionName)
    }

    fun requestPin(): Call<RequestPinResponse> {
        return pairingApi.requestPin()
    }

    /**
     * Delegates to the service's checkIfPaired and returns the AssociatedDevicesResponse
     * unprocessed.
     */
    fun getPairings(companionDeviceId: String): Call<AssociatedDevicesResponse> {
        return pairingApi.checkIfPaired(companionDeviceId)
    }

    fun deletePairing(companionId: String, request: CompanionUnpairRequest): Call<Unit> {
        return pairingApi.unpairFromOven(companionId, request)
    }

    /**
     * Nests bKey, salt and the already encrypted companion info in KeyInfo and addresses the
     * request by basePin; no encryption happens here.
     */
    fun sendCompanionPairingInfo(
        basePin: String,
        bKey: String,
        salt: String,
        companionInfoEncrypted: String
    ): Call<Unit> {
        return pairingApi.sendCompanionPairingInfo(
            basePin,
            CompanionPairingInfoRequest(
                CompanionPairingInfoRequest.KeyInfo(bKey, salt, companionInfoEncrypted)
            )
        )
    }

    /**
     * Sends the bytes unchanged as application/octet-stream and returns the ResponseBody unparsed,
     * so the caller must read and close it.
     */
    fun sendProxyMessage(message: ByteArray): Call<ResponseBody> {
        return proxyApi.postProxyMessage(RequestBody.create("application/octet-stream".toMediaType(), message))
    }

    fun invalidatePairingSession(pin: String): Call<Unit> {
        return pairingApi.invalidatePairingSession(pin)
    }

    /**
     * Suspends until the Alexa link service returns the state, code and LWA URL.
     */
    suspend fun requestLWAUrlForAlexa(alexaLinkingInfo: AlexaLinkingInfo): LWAInfo {
        return mAlexaLinkService.postAlexaLinkingInfo(alexaLinkingInfo)
    }
}
