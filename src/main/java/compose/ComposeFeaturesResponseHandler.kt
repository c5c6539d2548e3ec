/*
 * Reads the interactions experiment's boolean from a raw features response and passes it to the
 * injected ComposeFeatureConfig through setIsAvailable. A null response or an absent key falls
 * back to the experiment's default, the second element of its flag. Any exception, such as
 * malformed JSON or a failed Boolean cast, is reported and logged, and then nothing is stored.
 */
package compose

import app.compose2.ComposeLogTag
import app.compose2.InteractionsExperiment
import app.extensions.prefixedMessage
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import org.json.JSONObject

class ComposeFeaturesResponseHandler(private val configProvider: ComposeFeatureConfig) : FeaturesResponseListener {

    private val errorMessage = "Something went wrong while parsing compose response from features response"

    override fun onFeaturesResponse(featuresResponse: String?) {
        runCatching {
            if (featuresResponse != null) {
                val serverValue = parseFeatureFlag(featuresResponse)
                storeFeatureAvailability(serverValue)
            } else {
                storeFeatureAvailability(
                    InteractionsExperiment.INSTANCE.flag.second as Boolean
                )
            }
        }.onFailure {
            ErrorReporter.reportError(it, prefixedMessage(errorMessage, it))
            Logger.error(ComposeLogTag.INSTANCE.tag, prefixedMessage(errorMessage, it), it)
        }
    }

    private fun storeFeatureAvailability(value: Boolean) {
        configProvider.setIsAvailable(value)
    }

    private fun parseFeatureFlag(featuresResponse: String): Boolean {
        val jsonResponse = JSONObject(featuresResponse)

        // optBoolean also uses the default when the key holds a value that is neither a boolean
        // nor the string true or false.
        return jsonResponse.optBoolean(
            InteractionsExperiment.INSTANCE.key,
            InteractionsExperiment.INSTANCE.flag.second as Boolean
        )
    }
}
