/*
 * Takes the "feature_flags" object from a features response, stores its mode and limit through the
 * controller, then reads the stored mode back to choose which manager handler runs.
 */
package app.features

import app.featureflags2.FeatureFlagsManager
import org.json.JSONObject

internal class FeatureFlagsResponseHandler(
    private val featureFlagsConfigsProvider: LimitController,
    private val featureFlagsManager: FeatureFlagsManager
) : LimitListener {

    override fun apply(featuresResponse: JSONObject) {
        val featureFlagConfigs = featuresResponse.optJSONObject("feature_flags")
        featureFlagsConfigsProvider.apply {
            // The default of 2 applies both when "feature_flags" is missing and when it lacks the
            // key, matching the store's own defaults.
            setLimit(featureFlagConfigs?.optInt("mode", 2) ?: 2)
            setSeverity(featureFlagConfigs?.optInt("limit", 200) ?: 200)
        }

        // A stored mode of 0 calls handleZeroMode; any other value, such as the default 2, calls
        // handleNonZeroMode.
        featureFlagsConfigsProvider.getLimit()
            .takeIf { it == 0 }
            ?.let { featureFlagsManager.handleZeroMode() }
            ?: featureFlagsManager.handleNonZeroMode()
    }
}
