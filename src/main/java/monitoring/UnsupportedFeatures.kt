package monitoring

import app.survey2.SurveyStatus

/**
 * Flags are read once at construction, so a later configuration change needs a new instance.
 */
internal class UnsupportedFeatures(configurations: SurveyStatus, forceDisabled: Boolean) {

    private val forceDisabled = forceDisabled
    private val networkLogsDisabled = configurations.isNetworkLogsDisabled
    private val userStepsDisabled = configurations.isUserStepsDisabled
    private val screenshotsDisabled = configurations.isScreenshotsDisabled
    private val screenshotsMetadataDisabled = configurations.isScreenshotsMetadataDisabled
    private val screenshotsStorageDisabled = configurations.isEnabled
    private val sessionStorageDisabled = configurations.isSessionStorageDisabled
    private val samplingDisabled = configurations.isSamplingDisabled
    private val aggregateStorageDisabled = configurations.isAggregateStorageDisabled
    private val sdkSampledDisabled = configurations.isSdkSampledDisabled
    /**
     * Each code is added when its flag is false. An all-false configuration yields all ten codes,
     * and an all-true one yields an empty set.
     */
    fun getUnsupportedCodes(): Set<String> = buildSet {
        if (!forceDisabled) {
            add("501")
        }
        if (!networkLogsDisabled) {
            add("511")
        }
        if (!userStepsDisabled) {
            add("512")
        }
        if (!screenshotsDisabled) {
            add("521")
        }
        if (!screenshotsMetadataDisabled) {
            add("522")
        }
        if (!screenshotsStorageDisabled) {
            add("531")
        }
        if (!sessionStorageDisabled) {
            add("532")
        }
        if (!samplingDisabled) {
            add("541")
        }

        if (!aggregateStorageDisabled) {
            add("542")
        }

        if (!sdkSampledDisabled) {
            add("543")
        }
    }
}
