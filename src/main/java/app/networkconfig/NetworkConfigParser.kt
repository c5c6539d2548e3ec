/*
 * Reads the "network_config" object of a features JSON response and writes its values into the
 * settings store, then tells the cross-platform provider that configuration changed. If the object
 * is absent, the store is reset. Otherwise the W3C flags, the log body flag and the automasking
 * settings are applied in turn. If "sdk_automasking" is missing, only the automasking state is
 * cleared.
 */
package app.networkconfig

import app.features.LimitListener
import org.json.JSONArray
import org.json.JSONObject
import lock.provider.CrossPlatformConfigProvider

class NetworkConfigParser(
    private val configurationProvider: SettingsStore,
    private val cpConfigurationsProvider: CrossPlatformConfigProvider
): LimitListener {

    private fun applyHeaderAdditions(headerAdditions: JSONArray?) {
        val additionalHeaders = headerAdditions?.toStringSet() ?: setOf()
        configurationProvider.setAllowedKeys(additionalHeaders)
    }

    private fun applyQueryAdditions(queryAdditions: JSONArray?) {
        val additionalQueries = queryAdditions?.toStringSet() ?: setOf()
        configurationProvider.setIgnoredKeys(additionalQueries)
    }

    private fun applySdkAutoMasking(automasking: JSONObject?) {
        val sdkAutomaskingConfig = automasking?.apply {
            // A missing "enabled" value sets the threshold to 0.0.
            configurationProvider.setThreshold(optDouble("enabled", 0.0))
            applyHeaderAdditions(optJSONArray("header_additions"))
            applyQueryAdditions(optJSONArray("query_additions"))
        }

        // `apply` returns its receiver, so the left side is null only when the automasking object
        // is absent, and only then is `clearAll` called.
        sdkAutomaskingConfig ?: configurationProvider.clearAll()
    }

    private fun JSONArray.toStringSet(): HashSet<String> =
        HashSet<String>().apply {
            for (i  in 0 until length()) {
                // Null elements are stored as an empty string, and repeated values collapse into
                // one entry because the result is a HashSet.
                add(this@toStringSet[i]?.toString() ?: "")
            }
        }

    private fun applyLogBodyConfig(networkConfig: JSONObject) {
        configurationProvider.setLogsEnabled(networkConfig.optBoolean("log_body", true))
    }

    private fun applyW3cConfig(networkConfig: JSONObject) {
        configurationProvider.setSampleRate(networkConfig.optDouble("w3c_external_trace_id_enabled", 0.0))
        // Missing boolean keys read as false, while a missing "log_body" reads as true.
        configurationProvider.setSdkEnabled(networkConfig.optBoolean("w3c_generated_header"))
        configurationProvider.setReportsEnabled(networkConfig.optBoolean("w3c_caught_header"))
    }

    override fun apply(featuresResponse: JSONObject) {
        val networkConfig = featuresResponse.optJSONObject("network_config")
        if (networkConfig == null) {
            configurationProvider.reset()
        } else {
            applyW3cConfig(networkConfig)
            applyLogBodyConfig(networkConfig)
            applySdkAutoMasking(networkConfig.optJSONObject("sdk_automasking"))
        }

        // This runs on both branches, so a reset also notifies the provider.
        cpConfigurationsProvider.notifyConfigurationsChanged()
    }

}
