/*
 * Registers this device as a cloud companion, keeps its identity and session tokens in the storage
 * repository, and hands tokens to callers. Behaviour splits on the usage type. In COMPANION mode
 * the class builds companion info from the device name and calls the cloud API to register,
 * refresh or log in. In APPLIANCE mode it takes identity and tokens from the local appliance
 * controller and waits until storeAuthTokenFromSimpleAppliance puts matching info in memory. Token
 * reads, refreshes and invalidations share authTokenMutex, and refreshTokensFromServer and
 * getCompanionInfo also synchronize on the instance.
 */
package com.syrerex.sdk.cloud.rest

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.companion.CompanionInfoProvider
import com.syrerex.companion.FujiCompanionInfo
import com.syrerex.config.SdkUsageType
import com.syrerex.rest.AuthTokenRepository
import com.syrerex.rest.DebugOAuthTokenRepository
import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest
import com.syrerex.sdk.cloud.JuneCloud
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.sdk.cloud.framework.DeviceModelProvider
import com.syrerex.sdk.cloud.framework.DeviceNameProvider
import com.syrerex.sdk.cloud.models.CompanionInfo
import com.syrerex.sdk.cloud.models.SessionInfo
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.hexToBytes
import java.time.Instant
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import retrofit2.await

/**
 * Controls registration, authentication and local caching of rest tokens.
 */
@SdkSingleton
internal open class RegistrationManager(
    private val dispatcherProvider: DispatcherProvider,
    private val deviceNameProvider: DeviceNameProvider,
    private val deviceModelProvider: DeviceModelProvider,
    private val usageType: SdkUsageType,
    private val sdkStorageRepository: SdkStorageRepository,
) : CompanionInfoProvider, AuthTokenRepository, DebugOAuthTokenRepository {

    /**
     * Set only by storeAuthTokenFromSimpleAppliance. In APPLIANCE mode getCompanionInfo returns it
     * directly, and requestCompanionInfoFromSimpleAppliance polls it until its id matches the
     * appliance's device ID.
     */
    private var companionInfoFromSimpleAppliance: CompanionInfo? = null

    /**
     * [authTokenMutex] optionally used by implementations of authentication token request
     */
    internal val authTokenMutex = Mutex()

    /**
     * The id and password come from getCompanionInfo, so in COMPANION mode this can generate and
     * persist new companion info just before registration.
     */
    private fun fetchOrGenerateDeviceCredentials(type: PairingRequest.CompanionType): DeviceCredentials {
        val companionInfo = getCompanionInfo(type)
        return DeviceCredentials(companionInfo.id, companionInfo.password)
    }

    /**
     * In APPLIANCE mode this blocks the calling thread until the appliance-provided info arrives.
     * In COMPANION mode the name is the device name, or the model when the name is null, plus the
     * type suffix. That info is saved so later getCompanionInfo calls find it stored. The id and
     * password are not passed here, so they are whatever the CompanionInfo constructor supplies.
     */
    private fun generateCompanionInfo(type: PairingRequest.CompanionType): CompanionInfo = when (usageType) {
        SdkUsageType.APPLIANCE -> runBlocking {
            requestCompanionInfoFromSimpleAppliance()
        }

        SdkUsageType.COMPANION -> CompanionInfo(
            displayName = "${deviceNameProvider.name ?: deviceModelProvider.model}${getCompanionSuffix(type)}",
            companionType = type,
        ).also {
            sdkStorageRepository.saveCompanionInfo(companionInfo = it)
        }
    }.also {
        log.debug { "generateCompanionInfo: usageType = $usageType, info = $it" }
    }

    /**
     * A device named "Pixel" gives "Pixel" for ANDROID_APP and "Pixel_Alexa" for ALEXA, so the two
     * companion types get distinct display names.
     */
    private fun getCompanionSuffix(type: PairingRequest.CompanionType) =
        when (type) {
            PairingRequest.CompanionType.ANDROID_APP -> ""
            PairingRequest.CompanionType.ALEXA -> "_Alexa"
        }

    /**
     * Reads under authTokenMutex so it cannot interleave with a refresh or an invalidation that is
     * rewriting the session. Returns null when no ANDROID_APP session has been stored.
     */
    override suspend fun getAuthTokenForCompanion(): String? = withContext(dispatcherProvider.io()) {
        authTokenMutex.withLock {
            // Return the authentication token without any error checks / state machine triggers.
            sdkStorageRepository.getSessionInfo(PairingRequest.CompanionType.ANDROID_APP)?.accessToken
        }
    }

    /**
     * Exposes only the ANDROID_APP identity, converted to FujiCompanionInfo. It runs on the IO
     * dispatcher because getCompanionInfo may touch storage or block while polling.
     */
    override suspend fun getCompanionInfo() = withContext(dispatcherProvider.io()) {
        getCompanionInfo(PairingRequest.CompanionType.ANDROID_APP).let {
            FujiCompanionInfo(
                id = it.id,
                password = it.password,
                displayName = it.displayName,
            )
        }
    }

    /**
     * Returns token data only when the response body exists, its success flag is true, it carries
     * tokenData and storeTokens accepted it. A break anywhere in that chain gives null, so null
     * also means nothing was saved.
     */
    private fun registerCompanion(type: PairingRequest.CompanionType): TokenData? {
        log.debug { "Registering Companion of type $type" }
        val credentials = fetchOrGenerateDeviceCredentials(type)
        return (JuneCloud.juneApi.registerCompanion(credentials.deviceId, credentials.password)).executeForSuccessBody()?.takeIf {
            it.success
        }
            ?.tokenData
            ?.takeIf {
                storeTokens(it, type)
            }
    }

    /**
     * Polls the local appliance for its device ID, then waits until companion info for that ID has been stored.
     */
    private suspend fun requestCompanionInfoFromSimpleAppliance(): CompanionInfo {
        // Two polling phases, each retrying every SIMPLE_APPLIANCE_ATTEMPT_DELAY with no attempt
        // limit. The first runs until the local controller reports a device ID, the second until
        // the in-memory companion info carries that same ID. The counters only feed the logs; a
        // device ID that arrives on the third call logs 3 attempts.
        val prefix = "requestCompanionInfoFromSimpleAppliance:"
        log.info { "$prefix [BEGIN]" }

        var receivedDeviceId: String? = null
        var deviceIdAttempts = 1
        do {
            val deviceId = requestDeviceIdFromSimpleAppliance()
            if (deviceId != null) {
                receivedDeviceId = deviceId
            } else {
                deviceIdAttempts++
                delay(SIMPLE_APPLIANCE_ATTEMPT_DELAY)
            }
        } while (receivedDeviceId == null)
        log.debug { "$prefix Received device ID $receivedDeviceId after $deviceIdAttempts attempt(s)" }

        var companionInfo: CompanionInfo? = null
        var companionInfoAttempts = 1
        do {
            // Info stored for a different device ID is ignored; only an id equal to the reported
            // one ends the loop.
            val storedCompanionInfo = companionInfoFromSimpleAppliance?.takeIf { receivedDeviceId == it.id }
            if (storedCompanionInfo != null) {
                companionInfo = storedCompanionInfo
            } else {
                companionInfoAttempts++
                delay(SIMPLE_APPLIANCE_ATTEMPT_DELAY)
            }
        } while (companionInfo == null)
        log.info { "$prefix [END] Received $companionInfo after $companionInfoAttempts attempt(s)" }
        return companionInfo ?: throw IllegalStateException("No response from simple_appliance")
    }

    /**
     * Takes only the first emission for the "local" key. A missing repository or controller gives
     * null, which the caller treats as a reason to retry.
     */
    private suspend fun requestDeviceIdFromSimpleAppliance(): String? {
        log.info { "requestDeviceIdFromSimpleAppliance()" }
        val applianceRepository = ApplianceRepositories.instance.observe("local").first()
        return applianceRepository?.controller?.requestDeviceId()
    }

    /**
     * Uses the same lookup as the device ID request. It stands in for a token refresh in APPLIANCE
     * mode and returns null when no local controller is available.
     */
    internal suspend fun requestTokenFromSimpleAppliance(): String? {
        log.info { "requestTokenFromSimpleAppliance()" }
        val applianceRepository = ApplianceRepositories.instance.observe("local").first()
        return applianceRepository?.controller?.requestAuthToken()
    }

    /**
     * Both tokens are required. If either is null nothing is written and false comes back, so
     * registerCompanion and refreshTokensFromServer treat the response as unusable. A missing
     * expiry is stored as 0, and a missing type or scope as an empty string.
     */
    private fun storeTokens(tokenData: TokenData, type: PairingRequest.CompanionType): Boolean {
        val accessToken = tokenData.accessToken
        val refreshToken = tokenData.refreshToken

        if (accessToken == null || refreshToken == null) {
            return false
        }

        SessionInfo(
            accessToken,
            refreshToken,
            tokenData.expiresIn ?: 0,
            tokenData.tokenType.orEmpty(),
            tokenData.scope.orEmpty(),
        ).let {
            sdkStorageRepository.saveSessionInfo(it, type)
        }

        return true
    }

    /**
     * Returns this companion's encoded id in binary form.
     */
    suspend fun companionByteIdSource(companionType: PairingRequest.CompanionType): ByteArray {
        // Goes through companionInfoSource, so on first use this may generate and store companion
        // info, or wait on the appliance, before the id string is converted with hexToBytes.
        return companionIdSource(companionType).hexToBytes()
    }

    /**
     * Returns this companion's encoded id.
     */
    suspend fun companionIdSource(companionType: PairingRequest.CompanionType): String {
        return companionInfoSource(companionType).id
    }

    /**
     * Moves getCompanionInfo onto the IO dispatcher, since it can hit storage or, in APPLIANCE
     * mode, block in runBlocking polling.
     */
    suspend fun companionInfoSource(companionType: PairingRequest.CompanionType) = withContext(dispatcherProvider.io()) {
        getCompanionInfo(companionType)
    }

    /**
     * May return null if this implementation doesn't store local.
     */
    fun getCompanionInfoFromRepository(companionType: PairingRequest.CompanionType): CompanionInfo? =
        sdkStorageRepository.getCompanionInfo(companionType)

    /**
     * Appends "-invalidated" to the stored access token of the Android app companion.
     */
    open suspend fun invalidateAccessToken() = withContext(dispatcherProvider.io()) {
        // The read-modify-write of the session runs under authTokenMutex so a concurrent refresh
        // cannot overwrite it halfway. The record is kept and only the token text changes.
        // getAuthTokenForCompanion therefore still returns a value, now ending in "-invalidated".
        authTokenMutex.withLock {
            val prefix = "[invalidateAccessToken $usageType]"
            when (usageType) {
                SdkUsageType.APPLIANCE -> log.warn { "$prefix Not supported in usage type $usageType" }
                SdkUsageType.COMPANION -> {
                    val type = PairingRequest.CompanionType.ANDROID_APP
                    val sessionInfo = sdkStorageRepository.getSessionInfo(type)
                    if (sessionInfo == null) {
                        log.warn { "$prefix No tokens to invalidate" }
                    } else {
                        sdkStorageRepository.saveSessionInfo(
                            sessionInfo.copy(accessToken = "${sessionInfo.accessToken}-invalidated"),
                            type,
                        )
                        log.info { "$prefix Invalidated current access token" }
                    }
                }
            }
        }
    }

    /**
     * Appends "-invalidated" to the stored refresh token of the Android app companion.
     */
    open suspend fun invalidateRefreshToken() = withContext(dispatcherProvider.io()) {
        // Holds the same mutex as the access-token variant. After this, refreshTokensFromServer
        // sends the altered string as the refresh token.
        authTokenMutex.withLock {
            val prefix = "[invalidateRefreshToken $usageType]"
            when (usageType) {
                SdkUsageType.APPLIANCE -> log.warn { "$prefix Not supported in usage type $usageType" }
                SdkUsageType.COMPANION -> {
                    val type = PairingRequest.CompanionType.ANDROID_APP
                    val sessionInfo = sdkStorageRepository.getSessionInfo(type)
                    if (sessionInfo == null) {
                        log.warn { "$prefix No tokens to invalidate" }
                    } else {
                        sdkStorageRepository.saveSessionInfo(
                            sessionInfo.copy(refreshToken = "${sessionInfo.refreshToken}-invalidated"),
                            type,
                        )
                        log.info { "$prefix Invalidated current refresh token" }
                    }
                }
            }
        }
    }

    /**
     * Holding authTokenMutex around the synchronized refreshTokensFromServer serializes suspend
     * callers. The result is just the new access token, or null if every step failed. In APPLIANCE
     * mode the controller's token is returned as it is, without being stored here.
     */
    override suspend fun refreshAuthTokenForCompanion(): String? = withContext(dispatcherProvider.io()) {
        authTokenMutex.withLock {
            log.debug { "refreshAuthTokenForCompanion $usageType" }
            when (usageType) {
                SdkUsageType.APPLIANCE -> {
                    // Appliance never refreshes.  It simply gets a new token if it's needed
                    requestTokenFromSimpleAppliance()
                }
                else -> {
                    // Covers COMPANION, which always refreshes the ANDROID_APP session.
                    refreshTokensFromServer(PairingRequest.CompanionType.ANDROID_APP)?.accessToken
                }
            }
        }
    }

    /**
     * Fallback chain. With a stored session it tries the refresh token, then a login with the
     * stored companion id and password, then full registration. With no session it goes straight
     * to registration. For example, a rejected refresh token and no stored companion info skip the
     * login and register.
     */
    @Synchronized
    fun refreshTokensFromServer(companionType: PairingRequest.CompanionType): TokenData? {
        val prefix = "[Auth Token, $companionType]"

        val sessionInfo = sdkStorageRepository.getSessionInfo(companionType)

        return if (sessionInfo != null) {
            log.debug { "$prefix Using refresh token" }

            val tokenData = (JuneCloud.juneApi.refreshTokens(sessionInfo.refreshToken)).executeForSuccessBody()?.also {
                log.info { "$prefix Refreshed using refresh token" }
            } ?: run {
                log.debug { "$prefix Refresh token failed, using device ID and password" }
                // Reads stored info directly instead of through getCompanionInfo, so no info is
                // generated here. When nothing is stored, tokenData stays null and registration
                // follows.
                sdkStorageRepository.getCompanionInfo(companionType)
                    ?.let {
                        (JuneCloud.juneApi.login(it.id, it.password)).executeForSuccessBody()?.also {
                            log.info { "$prefix Refreshed using device ID and password" }
                        }
                    }
            }

            if (tokenData != null) {
                // If a refresh or login returned data that lacks either token, null is returned
                // and registration is not tried.
                if (storeTokens(tokenData, companionType)) {
                    log.info { "$prefix Successfully refreshed and stored token" }
                    tokenData
                } else {
                    log.error { "$prefix Successfully refreshed token, but unable to store" }
                    null
                }
            } else {
                // Register as if starting over
                log.warn { "$prefix Refresh token / device ID and password failed, registering ..." }

                registerCompanion(companionType).also {
                    if (it != null) {
                        log.info { "$prefix Obtained token by registering" }
                    } else {
                        log.error { "$prefix Registration failed, unable to obtain token" }
                    }
                }
            }
        } else {
            log.debug { "$prefix No local record of a registration attempt, registering ..." }
            registerCompanion(companionType).also {
                if (it != null) {
                    log.info { "$prefix Successfully registered" }
                } else {
                    log.error { "$prefix Unable to register" }
                }
            }
        }
    }

    // Stores the device ID and access token received from the local simple_appliance
    fun storeAuthTokenFromSimpleAppliance(
        deviceId: String?,
        accessToken: String?,
        authExpiration: Instant?,
        displayName: String?,
    ) {
        // The token is masked in the log line, printed as "***" when present and null otherwise.
        log.info { "storeAuthTokenFromSimpleAppliance($deviceId, token: ${accessToken?.let { "***" }}, $authExpiration, $displayName)" }
        val type = PairingRequest.CompanionType.ANDROID_APP

        // A null deviceId leaves companion info untouched and a null accessToken leaves the
        // session untouched, so each part can be updated separately.
        deviceId?.let {
            val companion =
                CompanionInfo(password = "", id = deviceId, displayName = displayName.orEmpty(), companionType = type)

            // Kept in memory for requestCompanionInfoFromSimpleAppliance
            companionInfoFromSimpleAppliance = companion

            // When nothing is stored, the new companion is simply saved. When a different id is
            // stored, its session is deleted first, because those tokens were issued for the old
            // device ID. An unchanged id skips the save entirely, even if displayName changed.
            sdkStorageRepository.getCompanionInfo(type).let { previousCompanion ->
                if (previousCompanion?.id != deviceId) {
                    if (previousCompanion != null) {
                        log.debug { "Previous deviceId (${previousCompanion.id}) still exists, deleting all previous of type $type" }
                        sdkStorageRepository.deleteSessionInfo(type)
                    }

                    log.debug { "Saving deviceId: $deviceId for type $type and $displayName" }

                    sdkStorageRepository.saveCompanionInfo(companion)
                }
            }
        }

        // Appliance tokens have no refresh token, so an empty string is stored. expiresIn holds
        // the expiration instant as epoch seconds cast to Int, or 0 when no expiration is given.
        // Any existing ANDROID_APP session is overwritten.
        accessToken?.let {
            log.debug { "Saving access token" }
            SessionInfo(
                accessToken = accessToken,
                refreshToken = "",
                expiresIn = authExpiration?.epochSecond?.toInt() ?: 0,
                "",
                "",
            ).let {
                sdkStorageRepository.saveSessionInfo(it, type)
            }
        }
    }

    /**
     * Does nothing unless both a session and companion info are stored. Failures of the update
     * call are caught and logged, not rethrown.
     */
    suspend fun updateRegistration(companionType: PairingRequest.CompanionType) = withContext(dispatcherProvider.io()) {
        // If there's no token data set then we can't be registered.
        val sessionInfo = sdkStorageRepository.getSessionInfo(companionType)
        val companionInfo = sdkStorageRepository.getCompanionInfo(companionType)

        if (sessionInfo == null || companionInfo == null) {
            log.debug { "Never registered. Not updating registration for $companionType" }
            return@withContext
        }

        log.debug { "Updating registration for $companionType" }

        try {
            val id = companionInfo.id
            JuneCloud.juneApi.updateRegistration(id).await()
            log.debug { "Successfully updated registration for $companionType" }
        } catch (t: Throwable) {
            log.warn(t) { "Unable to update registration for $companionType" }
        }
    }

    /**
     * Pairs the id and password that registerCompanion sends to the cloud API.
     */
    class DeviceCredentials(val deviceId: String, val password: String)

    companion object {
        private val log = logging()

        /**
         * Poll interval in milliseconds for both loops in requestCompanionInfoFromSimpleAppliance.
         */
        private const val SIMPLE_APPLIANCE_ATTEMPT_DELAY = 100L
    }

    /**
     * Synchronized so concurrent callers cannot both find nothing stored and generate two
     * identities. In APPLIANCE mode the lock is held while runBlocking polls. Other synchronized
     * calls, including refreshTokensFromServer, wait meanwhile, but
     * storeAuthTokenFromSimpleAppliance is not synchronized and can still set the field the poll
     * is waiting on.
     */
    @Synchronized
    fun getCompanionInfo(
        companionType: PairingRequest.CompanionType,
    ): CompanionInfo = when (usageType) {
        // The in-memory info is returned without comparing it to the appliance's current device
        // ID. Only when it is absent does the thread block on the polling loop.
        SdkUsageType.APPLIANCE -> {
            companionInfoFromSimpleAppliance ?: runBlocking { requestCompanionInfoFromSimpleAppliance() }
        }

        SdkUsageType.COMPANION -> {
            // A non-null current device name plus its type suffix that differs from the stored display name produces a
            // copy with the same id, password and type, which is saved and returned. For example,
            // stored "Pixel 7" becomes "Kitchen phone". When the name is null or unchanged, the
            // stored info is returned as is. Only when nothing is stored is new info generated.
            sdkStorageRepository.getCompanionInfo(companionType).let { storedCompanionInfo ->
                // Pick up any changes to device name
                deviceNameProvider.name?.let { "$it${getCompanionSuffix(companionType)}" }?.let { currentDeviceName ->
                    storedCompanionInfo?.takeIf { it.displayName != currentDeviceName }?.let { staleCompanionInfo ->
                        CompanionInfo(staleCompanionInfo.password, staleCompanionInfo.id, currentDeviceName, staleCompanionInfo.companionType).also {
                            sdkStorageRepository.saveCompanionInfo(it)
                        }
                    }
                } ?: storedCompanionInfo
            } ?: generateCompanionInfo(companionType)
        }
    }
}
