package com.zensaro.appliance.communication.interfaces

/**
 * Every call suspends and returns its outcome as a Result with no value on success, so callers
 * learn of failure by inspecting the Result.
 */
interface OtaInfoApi {
    /* -------------------------------------------------------------------------------------------
      OTA update check APIs
    ------------------------------------------------------------------------------------------- */
    /**
     * Check for an OTA update
     */
    suspend fun checkForUpdate(): Result<Unit>

    /**
     * Get the appliance's current update status
     */
    suspend fun getUpdateStatus(): Result<Unit>

    /* -------------------------------------------------------------------------------------------
      OTA status reporting APIs from appliance
    ------------------------------------------------------------------------------------------- */
    /**
     * The OTA process has started
     *
     * @param toVersion The version that is getting upgraded to
     */
    suspend fun startUpdate(toVersion: String): Result<Unit>

    /**
     * The appliance is downloading the OTA
     *
     * @param toVersion The version that is getting upgraded to
     * @param progress How far the download is
     */
    suspend fun reportDownloadProgress(toVersion: String, progress: Float): Result<Unit>

    /**
     * The appliance is installing the OTA
     *
     * @param toVersion The version that is getting upgraded to
     * @param progress How far the install is
     */
    suspend fun reportInstallProgress(toVersion: String, progress: Float): Result<Unit>

    /**
     * The installation for the OTA was canceled
     */
    suspend fun cancelUpdate(): Result<Unit>

    /**
     * Error reasons are described in [OtaErrorReason]
     */
    suspend fun reportError(reason: OtaErrorReason): Result<Unit>

    /**
     * Reasons an appliance can report through reportError, each naming the stage or component that
     * failed during the OTA process.
     */
    enum class OtaErrorReason {
        // Carries no described cause, unlike the entries below.
        UNSPECIFIED,

        /**
         * Network connectivity problem
         */
        NETWORK_CONNECTIVITY,


        /**
         * A message could not be parsed
         */
        MESSAGE_PARSING,

        /**
         * The OTA engine is in an invalid state
         */
        OTA_ENGINE_STATE,

        /**
         * The OTA binary failed its integrity check
         */
        OTA_INTEGRITY,

        /**
         * The OTA manager in the appliance is in a bad state
         */
        OTA_MANAGER_SATE
    }
}
