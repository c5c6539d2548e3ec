/*
 * Keeps, for each companion type, a stored identity (id, password, display name) and a stored
 * session (access and refresh tokens), and gets those tokens from the cloud API.
 * getCompanionInfo(type) loads the identity from SdkStorageRepository or creates and saves one.
 * registerCompanion sends that identity to the server and stores the returned tokens.
 * refreshTokens picks registration when no session exists, and otherwise tries the refresh token
 * and then falls back to logging in with the stored id and password. The suspend entry points run
 * the blocking storage and network calls on the IO dispatcher.
 */
package com.zensaro.sdk.cloud.rest

import com.zensaro.companion.CompanionInfoProvider
import com.zensaro.companion.FujiCompanionInfo
import com.zensaro.rest.AuthTokenRepository
import com.zensaro.sdk.cloud.BtlePairingController.PairingRequest.CompanionType
import com.zensaro.sdk.cloud.JuneCloud
import com.zensaro.sdk.cloud.db.SdkStorageRepository
import com.zensaro.sdk.cloud.di.SdkSingleton
import com.zensaro.sdk.cloud.framework.DeviceModelProvider
import com.zensaro.sdk.cloud.framework.DeviceNameProvider
import com.zensaro.sdk.cloud.models.CompanionInfo
import com.zensaro.sdk.cloud.models.SessionInfo
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.hexToBytes
import kotlinx.coroutines.withContext
import retrofit2.await

/**
 * Both interface implementations serve only the ANDROID_APP companion; other types are reached
 * through the methods that take a CompanionType.
 */
@SdkSingleton
class RegistrationManager constructor(
    private val dispatcherProvider: DispatcherProvider,
    private val deviceNameProvider: DeviceNameProvider,
    private val deviceModelProvider: DeviceModelProvider,
    private val sdkStorageRepository: SdkStorageRepository
) : CompanionInfoProvider, AuthTokenRepository {
    companion object {
        private const val TAG = "RegistrationManager"
    }

    /**
     * Pairs the id and password that registerCompanion sends to the server.
     */
    class DeviceCredentials(val deviceId: String, val password: String)

    /**
     * Never returns empty-handed: getCompanionInfo creates and saves an identity when none is
     * stored, so the first registration also creates the identity.
     */
    private fun fetchOrGenerateDeviceCredentials(companionType: CompanionType): DeviceCredentials {
        val companionInfo = getCompanionInfo(companionType)
        return DeviceCredentials(companionInfo.id, companionInfo.password)
    }

    private fun generateCompanionInfo(companionType: CompanionType): CompanionInfo {
        // Uses the model when no device name is available; a device named Pixel registering as
        // ALEXA gets "Pixel_Alexa". The id and password come from CompanionInfo's own defaults,
        // since only the name and type are passed.
        val displayName = deviceNameProvider.name ?: deviceModelProvider.model
        return CompanionInfo(displayName = displayName + getCompanionSuffix(companionType), companionType=companionType)
    }

    /**
     * Exhaustive when, so a new CompanionType value will not compile until it gets a suffix here.
     */
    private fun getCompanionSuffix(companionType: CompanionType) = when (companionType) {
        CompanionType.ANDROID_APP -> ""
        CompanionType.ALEXA -> "_Alexa"
    }

    /**
     * Returns null without storing anything if the call fails, success is not true, tokenData is
     * missing, or either token is missing.
     */
    private fun registerCompanion(companionType: CompanionType): TokenData? {
        Logr.logDebug(TAG, "Registering Companion of type ${companionType}")
        val credentials = fetchOrGenerateDeviceCredentials(companionType)
        val registrationDetails = JuneCloud.juneApi.registerCompanion(
            credentials.deviceId,
            credentials.password
        ).executeForSuccessBody()
        // Comparing with true treats a null body and a null success flag as failure, and lets
        // registrationDetails be used as non-null below.
        if (registrationDetails?.success != true)
            return null

        val registrationData = registrationDetails.tokenData

        if (registrationData == null || !storeTokens(registrationData, companionType))
            return null

        return registrationData
    }

    /**
     * Writes nothing and returns false unless both tokens are present; missing tokenType,
     * expiresIn and scope are saved as "", 0 and "".
     */
    private fun storeTokens(tokenData: TokenData, companionType: CompanionType): Boolean {
        val accessToken = tokenData.accessToken
        val refreshToken = tokenData.refreshToken

        if (accessToken == null || refreshToken == null)
            return false

        Logr.logInfo(TAG, "Saving access token and refresh token")
        sdkStorageRepository.saveSessionInfo(
            SessionInfo(
                accessToken = accessToken,
                refreshToken = refreshToken,
                tokenType = tokenData.tokenType ?: "",
                expiresIn = tokenData.expiresIn ?: 0,
                scope = tokenData.scope ?: ""
            ),
            companionType
        )
        return true
    }

    suspend fun companionByteIdSource(companionType: CompanionType): ByteArray {
        // The stored id string is converted with hexToBytes, so it must be in the form that
        // function accepts.
        return companionIdSource(companionType).hexToBytes()
    }

    suspend fun companionIdSource(companionType: CompanionType): String {
        return companionInfoSource(companionType).id
    }

    override suspend fun getCompanionInfo(): FujiCompanionInfo {
        return withContext(dispatcherProvider.ioDispatcher()) {
            val companion = getCompanionInfo(CompanionType.ANDROID_APP)
            FujiCompanionInfo(companion.id, companion.password, companion.displayName)
        }
    }

    /**
     * Unlike getCompanionInfo, this only reads: it can return null and never creates or renames an
     * identity.
     */
    fun getCompanionInfoFromRepository(companionType: CompanionType): CompanionInfo? {
        return sdkStorageRepository.getCompanionInfo(companionType)
    }

    /**
     * Synchronized, so concurrent callers refresh or register one at a time instead of sending the
     * same refresh token twice.
     */
    @Synchronized
    fun refreshTokens(companionType: CompanionType): TokenData? {
        val sessionInfo = sdkStorageRepository.getSessionInfo(companionType)

        return if (sessionInfo == null) {
            Logr.logDebug(TAG, "[Auth Token, ${companionType}] Registering")
            registerCompanion(companionType)
        } else {
            Logr.logDebug(TAG, "[Auth Token, ${companionType}] Using refresh token")
            val newTokenResponse = JuneCloud.juneApi.refreshTokens(
                sessionInfo.refreshToken
            ).executeForSuccessBody()
            // Fall back to a full login when the refresh token is rejected
            val newTokenData = newTokenResponse ?: run {
                Logr.logDebug(TAG, "[Auth Token, ${companionType}] Logging in with device ID and password")

                // Without a stored identity there is nothing to log in with, so the fallback ends
                // with null.
                val credentials = sdkStorageRepository.getCompanionInfo(companionType) ?: return@run null

                JuneCloud.juneApi.login(
                    credentials.id,
                    credentials.password
                ).executeForSuccessBody()
            }
            // Tokens from refresh or login count only once saved; if saving fails the caller gets
            // null even though the server issued tokens.
            if (newTokenData != null) {
                if (storeTokens(newTokenData, companionType)) {
                    Logr.logDebug(TAG, "[Auth Token, ${companionType}] Successfully refreshed and stored token")
                    newTokenData
                } else {
                    Logr.logError(TAG, "[Auth Token, ${companionType}] Successfully refreshed token, but unable to store")
                    null
                }
            } else {
                Logr.logError(TAG, "[Auth Token, ${companionType}] Unable to refresh token")
                null
            }
        }
    }

    @Synchronized
    fun getCompanionInfo(companionType: CompanionType): CompanionInfo {
        var companionInfo = sdkStorageRepository.getCompanionInfo(companionType)
        // Keep the stored display name in sync with the current device name
        deviceNameProvider.name?.let { it + getCompanionSuffix(companionType) }?.let { currentDisplayName ->
            if (companionInfo != null && companionInfo.displayName != currentDisplayName) {
                // companionInfo is a local var reassigned inside a lambda, so the compiler cannot
                // smart-cast it and !! is needed.
                val existingCompanionInfo = companionInfo!!
                companionInfo = CompanionInfo(existingCompanionInfo.password, existingCompanionInfo.id, currentDisplayName, existingCompanionInfo.companionType)
                sdkStorageRepository.saveCompanionInfo(companionInfo!!)
            }
        }

        // Only the first call for a type creates an identity; later calls return the stored one,
        // so the id stays the same. When the device name is null, an existing display name is left
        // as it is.
        if (companionInfo == null) {
            companionInfo = generateCompanionInfo(companionType)
            sdkStorageRepository.saveCompanionInfo(companionInfo!!)
        }

        return companionInfo!!
    }

    suspend fun companionInfoSource(companionType: CompanionType): CompanionInfo {
        return withContext(dispatcherProvider.ioDispatcher()) {
            getCompanionInfo(companionType)
        }
    }

    /**
     * Returns the stored token without checking expiry or contacting the server; null if the app
     * companion has no session yet.
     */
    override suspend fun getAuthTokenForCompanion(): String? {
        return withContext(dispatcherProvider.ioDispatcher()) {
            sdkStorageRepository.getSessionInfo(CompanionType.ANDROID_APP)?.accessToken
        }
    }

    /**
     * May register or log in as well as refresh, as refreshTokens decides; null when all of these
     * fail.
     */
    override suspend fun refreshAuthTokenForCompanion(): String? {
        return withContext(dispatcherProvider.ioDispatcher()) {
            refreshTokens(CompanionType.ANDROID_APP)?.accessToken
        }
    }

    /**
     * Runs only for a type with both a session and an identity. A failed server call is logged and
     * not thrown, so callers cannot tell success from failure.
     */
    suspend fun updateRegistration(companionType: CompanionType) {
        withContext(dispatcherProvider.ioDispatcher()) {
            val sessionInfo = sdkStorageRepository.getSessionInfo(companionType)
            val companionInfo = sdkStorageRepository.getCompanionInfo(companionType)
            if (sessionInfo == null || companionInfo == null) {
                Logr.logDebug(TAG, "Never registered. Not updating registration for $companionType")
            } else {
                Logr.logDebug(TAG, "Updating registration for $companionType")
                try {
                    JuneCloud.juneApi.updateRegistration(companionInfo.id).await()
                    Logr.logDebug(TAG, "Successfully updated registration for $companionType")
                } catch (ex: Throwable) {
                    Logr.logWarn(TAG, ex, "Unable to update registration for $companionType")
                }
            }

        }
    }
}
