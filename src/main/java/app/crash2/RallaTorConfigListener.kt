/*
 * Reads the "an_crash_early_capture" boolean from the JSON response and passes it to the config
 * provider. A missing key gives false and a null response does nothing. A parse exception is
 * caught by runCatching and handed to logFailure.
 */
package app.crash2

import app.core.result.logFailure
import app.repro.ReproRuntimeListener
import org.json.JSONObject

/**
 *  Parses the early crashes config from the features response and stores it
 */
class RallaTorConfigListener(
    private val configProvider: RallaTorConfig
) : ReproRuntimeListener {

    override fun onReproReset() {
        // callback not used
    }

    override fun onConfigurationsReceived(featuresResponse: String?) {
        runCatching {
            featuresResponse?.let { response ->
                val config = JSONObject(response).optBoolean(
                    "an_crash_early_capture",
                    false
                )
                configProvider.setEarlyCaptureEnabled(config)
                config
            }
        }.logFailure("Error while parsing early crashes config")
    }
}
