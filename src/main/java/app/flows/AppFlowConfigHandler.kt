/*
 * Reads a JSON configuration and pushes its "traces" section into a ConfigurationProvider.
 * handleConfiguration is the entry point and routes to parseTracesConfig. That method either
 * resets the provider or calls applyConfiguration to copy each field. Any throwable raised along
 * the way is reported and logged instead of being thrown to the caller.
 */
package app.flows

import app.core.Core
import app.extensions.prefixedMessage
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import org.json.JSONObject
import prefs.ApmConfigurationSource

internal class AppFlowConfigHandler(
    private val configurationProvider: ConfigurationProvider,
) : ApmConfigurationSource {

    /**
     * Each optBoolean/optInt call falls back to its default when the key is absent or has the
     * wrong type. For example, a missing "store_limit" stores 1000. The limits go through update
     * methods, the other values through property setters.
     */
    private fun applyConfiguration(config: JSONObject) {
        with(configurationProvider) {
            attributesEnabled = config.optBoolean("attributes_enabled", true)
            updateRequestLimit(config.optInt("limit_per_request", 200))
            updateStoreLimit(config.optInt("store_limit", 1000))
            attributesStoreLimit = config.optInt("store_attributes_limit", 5)
            idlingTimeThresholdMs = config.optInt("idling_time_threshold_ms", 60000)
        }
    }

    private fun parseTracesConfig(config: JSONObject) {
        // optJSONObject gives null when "traces" is not a JSON object, and in that case nothing on
        // the provider changes.
        config.optJSONObject("traces")?.let {
            with(configurationProvider) {
                val featureEnabled = it.optBoolean("enabled", false)
                this.featureEnabled = featureEnabled
                // featureEnabled is written before the branch, so a disabled section still stores
                // false before reset runs.
                if (!featureEnabled) {
                    reset()
                } else {
                    applyConfiguration(it)
                }
            }
        }
    }

    private fun onNullConfig() {
        Core.log("Can't parse app flow configurations, object is null.")
        reset()
    }

    /**
     * A null config leaves the provider untouched, while a non-null config without a "traces" key
     * logs a message and resets.
     */
    override fun handleConfiguration(config: JSONObject?) {
        try {
            config?.let {
                if (it.has("traces")) {
                    parseTracesConfig(it)
                } else {
                    onNullConfig()
                }
            }
        } catch (throwable: Throwable) {
            prefixedMessage(throwable = throwable).also {
                ErrorReporter.report(throwable, it)
                Logger.logError("IBG-Core", it, throwable)
            }
        }
    }

    override fun reset() {
        configurationProvider.reset()
    }
}
