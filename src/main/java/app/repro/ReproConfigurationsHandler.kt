/*
 * Reads the crash section of a configuration JSON string and stores its "rsa" flag as screenshot
 * availability. Other repro-mode callbacks are forwarded to the delegate listener.
 */
package app.repro

import app.core.result.logFailure
import app.crash.prefs.CrashSettings
import app.feedback.ReproModesListener
import org.json.JSONObject

internal class ReproConfigurationsHandler(
    private val configurationsProvider: ReproSettings,
    private val reproRuntimeStateHandlerDelegate: ReproModesListener,
) : ReproConfigListener,
    ReproModesListener by reproRuntimeStateHandlerDelegate {
    override fun onReproReset() = Unit

    /**
     * A null string does nothing. Malformed JSON becomes a failed Result inside runCatching and
     * goes to logFailure instead of being thrown.
     */
    override fun onConfigurationsReceived(crashConfigs: String?) {
        logFailure(
            runCatching {
                crashConfigs?.let { configs ->
                    val crashesObj = JSONObject(configs).optJSONObject("crashes")
                    crashesObj?.let { applyRsaConfig(it) }
                    crashesObj
                }
            },
            "Error while parsing configurations",
        )
    }

    private fun applyRsaConfig(crashesObj: JSONObject) {
        // Only an explicit "rsa" key changes the setting, so a payload without it keeps the stored
        // value. A non-boolean value falls back to the preference's default.
        if (crashesObj.has("rsa")) {
            val isEnabled = crashesObj.optBoolean("rsa", CrashSettings.reproScreenshotsAvailability.defaultValue)
            configurationsProvider.setScreenshotsAvailable(isEnabled)
        }
    }
}
