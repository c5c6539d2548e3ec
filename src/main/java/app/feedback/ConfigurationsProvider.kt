package app.feedback

/**
 * Session replay's configuration: what the backend makes available (the "...Available" values,
 * the sizes and rates), and what the SDK's repro modes switch on locally.
 */
interface ConfigurationsProvider {
    val networkLogsAvailable: Boolean
    val ibgLogsAvailable: Boolean
    val userStepsAvailable: Boolean
    var isReproScreenshotsAvailable: Boolean
    val screenshotsCompressionQuality: Float
    val maxSDKSize: Float
    val maxLogs: Int
    val samplingRate: Int
    val maxSessionSize: Float
    val maxScreenshotsSizePerSession: Float
    var isMonitoringAvailable: Boolean
    val isCallbackEnabled: Boolean

    fun setFullSessionEnabled(value: Boolean)

    fun setNetworkModeEnabled(value: Boolean)

    fun isIbgLogsFeatureEnabled(): Boolean

    fun isIbgLogsEnabled(): Boolean

    fun isInstabugLogsEnabled(): Boolean

    fun isFullSessionEnabled(): Boolean

    fun isNetworkModeEnabled(): Boolean

    fun isRecordingAllowed(): Boolean

    fun isFullSessionRecordable(): Boolean

    fun getConfigVersion(): Int
}
