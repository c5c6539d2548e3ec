/*
 * Holds the session replay settings. Remote values are delegated properties built from
 * SessionReplayPrefKeys entries, and show fills them from a JSON config string. Local mode
 * switches are plain booleans set through applyModes and the setters. show parses the string,
 * applies the top-level log character limits, then the nested session_replay object, and reports
 * and logs any failure. The is* checks combine remote flags with local switches, and many
 * overrides re-expose the same values under other names.
 */
package app.survey2

import app.replay.SessionReplayConfig.INSTANCE as SessionReplayPrefKeys
import app.extensions.prefixedMessage
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import org.json.JSONObject
import sharedprefs.PreferenceProperties.createFromKey

internal class SessionReplayConfig : Survey {
    /**
     * Written only from session_replay.enabled, which defaults to false when the key is absent;
     * isSrEnabled requires it.
     */
    var srAvailable by createFromKey(SessionReplayPrefKeys.enabled)
        private set
    /**
     * Backs isDismissed and setDismissed; starts true.
     */
    private var loggingEnabled = true
    private var srFeatureEnabled = true
    override var networkLogsAvailable by createFromKey(SessionReplayPrefKeys.networkEnabled)
        private set
    /**
     * Limit returned by indexOf for NETWORK_LOG, from the top-level network_log_char_limit key,
     * default 10 * 1024 = 10240.
     */
    var networkLogLimit by createFromKey(SessionReplayPrefKeys.networkLimit)
        private set
    override var ibgLogsAvailable by createFromKey(SessionReplayPrefKeys.sdkLogEnabled)
        private set
    /**
     * Limit returned by indexOf for IBG_LOG, from the top-level instabug_log_char_limit key,
     * default 500.
     */
    var ibgLogsLimit by createFromKey(SessionReplayPrefKeys.sdkLogLimit)
        private set
    private var remoteSrEnabled: Boolean = true
    private var ibgLogsEnabled: Boolean = true
    override var userStepsAvailable by createFromKey(SessionReplayPrefKeys.userStepsEnabled)
        private set
    /**
     * Unlike most remote values here, its setter stays public.
     */
    override var isReproScreenshotsAvailable by createFromKey(SessionReplayPrefKeys.screenshotsEnabled)
    private var logLimitsEnabled: Boolean = true
    override var screenshotsCompressionQuality by createFromKey(SessionReplayPrefKeys.screenshotCompression)
        private set
    override var maxSDKSize by createFromKey(SessionReplayPrefKeys.maxSdkMb)
        private set
    private var screenshotsEnabled: Boolean = true
    private var instabugLogsEnabled: Boolean = true
    override var maxLogs by createFromKey(SessionReplayPrefKeys.maxLogs)
        private set
    override var samplingRate by createFromKey(SessionReplayPrefKeys.samplingRate)
        private set
    override var maxSessionSize by createFromKey(SessionReplayPrefKeys.maxSessionMb)
        private set
    override var maxScreenshotsSizePerSession by createFromKey(SessionReplayPrefKeys.maxSessionScreenshotsMb)
        private set
    override var isMonitoringAvailable by createFromKey(SessionReplayPrefKeys.monitoringAvailable)
    private var fullSessionEnabled: Boolean = true
    private var networkModeEnabled: Boolean = true
    private var internalSessionLinkPrefix: String by createFromKey(SessionReplayPrefKeys.sessionLink)
    override var isCallbackEnabled by createFromKey(SessionReplayPrefKeys.callbackEnabled)
        private set

    override fun setDismissed(value: Boolean) {
        loggingEnabled = value
    }

    fun setInstabugLogsEnabled(value: Boolean) {
        instabugLogsEnabled = value
    }

    fun setScreenshotsEnabled(value: Boolean) {
        screenshotsEnabled = value
    }

    override fun setFullSessionEnabled(value: Boolean) {
        fullSessionEnabled = value
    }

    override fun setNetworkModeEnabled(value: Boolean) {
        networkModeEnabled = value
    }

    override fun isDismissed(): Boolean = loggingEnabled

    override fun isRemoteSrEnabled(): Boolean = remoteSrEnabled

    override fun isIbgLogsFeatureEnabled(): Boolean = ibgLogsEnabled

    /**
     * Needs both the feature flag and the remote instabug_log value.
     */
    override fun isIbgLogsEnabled() = ibgLogsEnabled && ibgLogsAvailable

    /**
     * Needs the remote user_steps value and the log limits flag together.
     */
    override fun isSessionStepsEnabled(): Boolean = userStepsAvailable && isLogLimitsEnabled()

    override fun isLogLimitsEnabled(): Boolean = logLimitsEnabled

    override fun isInstabugLogsEnabled() = instabugLogsEnabled

    override fun isScreenshotsEnabled(): Boolean = screenshotsEnabled

    override fun isFullSessionEnabled(): Boolean = fullSessionEnabled

    override fun isNetworkModeEnabled(): Boolean = networkModeEnabled

    override fun isSrEnabled(): Boolean = srFeatureEnabled && srAvailable

    /**
     * Needs network mode, which applyModes turns on only for a mode value above 1. So after mode 1
     * this is false whatever the remote values say.
     */
    override fun isRecordingAllowed(): Boolean = isNetworkModeEnabled() &&
        isSrEnabled() &&
        isReproScreenshotsAvailable

    /**
     * Turned on by any mode value above 0, but it still needs session replay enabled remotely.
     */
    override fun isFullSessionRecordable(): Boolean = isFullSessionEnabled() && isSrEnabled()

    /**
     * Reads one mode value and turns on switches by threshold. For example, 0 turns all four off,
     * 1 turns on logs and full session only, and 2 or more turns all four on. A negative value
     * turns them all off.
     */
    override fun applyModes(modesMap: Map<Int, Int>) {
        // Only key 4 is read; when it is absent, every switch keeps its current value.
        with(modesMap[4]) {
            this?.let {
                // set instabug logs and full session
                setInstabugLogsEnabled(it > 0)
                setFullSessionEnabled(it > 0)
                setScreenshotsEnabled(it > 1)
                setNetworkModeEnabled(it > 1)
            }
        }
    }

    override fun getConfigVersion(): Int = 3

    /**
     * The char limits are applied first and do not depend on session_replay existing. If an
     * exception hits partway, assignments made before it stay in place.
     */
    override fun show(newConfig: String) {
        runCatching {
            JSONObject(newConfig)
                .applyLogCharLimits()
                .applySessionReplayConfig()
        }.onFailure {
            // The message wraps the throwable, then goes to ErrorReporter and to the error log
            // under the IBG-Core tag.
            prefixedMessage(
                "Something Went Wrong While Handling Session Replay Configurations Change", it,
            ).let { msg ->
                ErrorReporter.reportError(it, msg)
                Logger.error("IBG-Core", msg, it)
            }
        }
    }

    /**
     * Returns the nested object, or null when session_replay is missing, in which case none of
     * these values change. Each missing key falls back to its default. For example, an empty
     * object gives srAvailable false, the other flags true, maxLogs 500 and samplingRate 30.
     */
    private fun JSONObject.applySessionReplayConfig() = optJSONObject(
        "session_replay",
    )?.also {
        // disabled by default
        srAvailable = it.optBoolean("enabled", false)

        // Network Logs
        networkLogsAvailable = it.optBoolean("network", true)

        // User steps
        userStepsAvailable = it.optBoolean("user_steps", true)

        // Screenshots
        isReproScreenshotsAvailable = it.optBoolean("screenshots", true)
        // JSON numbers are read as Double and narrowed to Float, so the default is 0.25f.
        screenshotsCompressionQuality =
            it.optDouble("screenshots_compression", 0.25).toFloat()

        // Ibg Logs
        ibgLogsAvailable = it.optBoolean("instabug_log", true)

        // Sdk Size
        maxSDKSize = it.optDouble("max_sdk_mb", 50.0).toFloat()

        // Logs Limit
        maxLogs = it.optInt("max_logs", 500)

        // Sampling rate
        samplingRate = it.optInt("sampling_rate", 30)

        // Max session Size
        maxSessionSize =
            it.optDouble("max_session_mb", 15.0).toFloat()

        // Max screenshot size per session
        maxScreenshotsSizePerSession =
            it.optDouble("max_session_screenshots_mb", 2.0).toFloat()

        // monitoring metadata
        isMonitoringAvailable = it.optBoolean("monitoring_metadata_enabled", true)

        // internal session link
        it.optString("url", "broken_link")
            .let { link -> internalSessionLinkPrefix = link }

        // Callback enabled
        isCallbackEnabled = it.optBoolean("callback_enabled", true)
    }

    /**
     * Reads top-level keys, not session_replay ones, and returns the same JSONObject through apply
     * so the call chain in show can continue.
     */
    private fun JSONObject.applyLogCharLimits() = apply {
        // Network Logs
        networkLogLimit =
            optInt("network_log_char_limit", 10 * 1024)

        // Ibg Logs
        ibgLogsLimit = optInt("instabug_log_char_limit", 500)
    }

    /**
     * The remote network flag alone is not enough; isRemoteSrEnabled must also hold.
     */
    override fun isNetworkLogsEnabled(): Boolean = networkLogsAvailable && isRemoteSrEnabled()

    // The status names of the same values.
    override fun isEnabled(): Boolean = isFullSessionRecordable()

    override fun isSdkLogsAvailable(): Boolean = ibgLogsAvailable

    override fun getMaxSessionSize2(): Float = maxSessionSize

    override fun isLogsRecordingAllowed(): Boolean = isRecordingAllowed()

    override fun isMonitoringAvailable2(): Boolean = isMonitoringAvailable

    override fun isNetworkLogsAvailable(): Boolean = networkLogsAvailable

    override fun isSdkLogsEnabled(): Boolean = isIbgLogsEnabled()

    /**
     * Exposes samplingRate, from sampling_rate, default 30.
     */
    override fun getCount(): Int = samplingRate

    /**
     * Exposes maxLogs, from max_logs, default 500.
     */
    override fun getIndex(): Int = maxLogs

    override fun getScreenshotsCompressionQuality2(): Float = screenshotsCompressionQuality

    override fun isInternalLogsEnabled(): Boolean = isInstabugLogsEnabled()

    override fun getMaxScreenshotsSizePerSession2(): Float = maxScreenshotsSizePerSession

    override fun getMaxSdkSize(): Float = maxSDKSize

    override fun isCallbackEnabled2(): Boolean = isCallbackEnabled

    /**
     * Maps a log type to its character limit. For example, NETWORK_LOG gives 10240 by default. Any
     * other type gets Int.MAX_VALUE, which in practice means no cap.
     */
    override fun indexOf(logType: String): Int {
        return when (logType) {
            "IBG_LOG" -> ibgLogsLimit
            "NETWORK_LOG" -> networkLogLimit
            else -> Int.MAX_VALUE
        }
    }
}
