/*
 * Takes a snapshot of ten flags at construction: forceDisabled plus nine read from a SurveyStatus.
 * getUnsupportedCodes maps each flag that is false to a fixed code string.
 */
package monitoring

import app.survey2.SurveyStatus

class UnsupportedFeatures(configurations: SurveyStatus, forceDisabled: Boolean) {

    private val forceDisabled = forceDisabled
    /**
     * Each value is read once here, so later changes to configurations are not reflected in the
     * codes.
     */
    private val networkLogsDisabled = configurations.isNetworkLogsEnabled
    private val userStepsDisabled = configurations.isSessionStepsEnabled
    private val screenshotsDisabled = configurations.isReproScreenshotsAvailable
    private val screenshotsMetadataDisabled = configurations.isScreenshotsEnabled
    private val screenshotsStorageDisabled = configurations.isEnabled
    private val sessionStorageDisabled = configurations.isFullSessionEnabled()
    private val samplingDisabled = configurations.isNetworkModeEnabled()
    private val aggregateStorageDisabled = configurations.isLogLimitsEnabled
    private val sdkSampledDisabled = configurations.isSdkLogsEnabled
    /**
     * A code is added when its stored flag is false. For example, if every configuration flag is
     * true and forceDisabled is false, the result is {"501"}; if all ten flags are true, the set
     * is empty.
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
