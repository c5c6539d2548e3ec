/*
 * Applies the remote "composables" JSON section to a ConfigurationProvider. A null payload is
 * ignored, and a payload without the key resets the provider. A disabled section stores the flag
 * and then resets, while an enabled section writes each setting with a fallback default. Any
 * exception thrown while parsing is reported as a non-fatal and logged instead of propagating.
 */
package app.compose

import app.apmlog.ApmLogger
import app.extensions.prefixedMessage
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import org.json.JSONObject
import prefs.ApmConfigurationSource

internal class ComposeConfigParser(
    private val composeConfigurationProvider: ConfigurationProvider
) : ApmConfigurationSource {

    override fun parseRemoteConfig(json: JSONObject?) {
        if (json != null) {
            runCatching {
                if (json.has("composables")) {
                    parseComposables(json)
                } else {
                    resetOnError()
                }
            }.onFailure {
                val errorMsg = prefixedMessage(null, it)
                ErrorReporter.reportNonFatal(it, errorMsg)
                Logger.logError("SDK-Core", errorMsg, it)
            }
        }
    }

    override fun reset() {
        composeConfigurationProvider.reset()
    }

    private fun parseComposables(json: JSONObject) {
        with(composeConfigurationProvider) {
            val composablesJson = json.optJSONObject("composables")
            // If "composables" exists but is not a JSON object, optJSONObject yields null and the
            // provider is left untouched, neither updated nor reset.
            composablesJson?.let { tracingObject ->
                val isEnabled = tracingObject.optBoolean("enabled", false)
                setFeatureEnabled(isEnabled)
                if (!isEnabled) {
                    reset()
                } else {
                    parseComposeSettings(tracingObject)
                }
            }
        }
    }

    private fun parseComposeSettings(tracingObject: JSONObject) {
        with(composeConfigurationProvider) {
            // Missing keys fall back to defaults: an absent limit_per_request stores 200 and an
            // absent store_limit stores 1000. Of the booleans, only the layout flag defaults to
            // true.
            setComposeLayoutBeEnabled(
                tracingObject.optBoolean(
                    "custom_ibg_compose_layout_enabled",
                    true
                )
            )
            setScreenLoadingSegmentationEnabled(tracingObject.optBoolean("screen_loading_enabled", false))
            setUiHangsBeEnabled(tracingObject.optBoolean("ui_hangs_enabled", false))
            setRequestLimitValue(tracingObject.optInt("limit_per_request", 200))
            setStoreLimitValue(tracingObject.optInt("store_limit", 1000))
        }
    }

    private fun resetOnError() {
        ApmLogger.logInfo("Can't parse compose spans configurations, object is null.")
        reset()
    }
}
