/*
 * Stores a configured percentage into a persisted BidPrice and uses whether that value is valid to
 * choose between the two payloads.
 */
package app.json2

import app.pricing.BidPrice
import app.pricing.applyValue
import org.json.JSONObject
import sharedprefs.PreferenceProperties.createPreference

internal abstract class PercentageFeatureConfig(
    prefKey: String,
    private val configKey: String,
    private val factory: ValueHolder,
) : PayloadJsonHandler {

    private var expConfig: BidPrice? by createPreference(prefKey)

    override fun handle(configs: JSONObject) {
        // A missing or non-numeric key gives 0.0, and when nothing is stored expConfig stays null.
        configs.optDouble(configKey, 0.0).let { percentage ->
            expConfig = expConfig?.apply { applyValue(percentage) }
        }
    }

    override fun getPayload(): Any? =
        if (expConfig?.isValid() == true) {
            // Falls back to primary when there is no secondary.
            factory.getSecondary() ?: factory.getPrimary()
        } else {
            factory.getPrimary()
        }
}
