/*
 * Keeps the rating settings in shared preferences and refreshes them from a JSON response, where
 * missing booleans become false and a missing interval falls back to 10000.
 */
package rating

import app.platform.Logger
import org.json.JSONObject
import sharedprefs.PreferenceProperties

internal object RatingConfig : RatingConfiguration {

    override var isEnabled: Boolean by PreferenceProperties.createSharedPreference(
        "rating_dialog_detection",
        false
    )

    override var isCustomStoreRateApiEnabled: Boolean by PreferenceProperties.createSharedPreference(
        "custom_store_rate_api_enabled",
        false
    )
        /**
         * Writable only inside this object, as parseResponse does.
         */
        private set

    override var allowedIntervalBeforeRedirection: Long by PreferenceProperties.createSharedPreference(
        "allowed_interval_before_redirection",
        10000L
    )

    fun parseResponse(responseJson: JSONObject) {
        // A failure midway leaves earlier fields already written and later ones unchanged, and the
        // error is only logged.
        kotlin.runCatching {
            isEnabled = responseJson.optBoolean("rating_dialog_detection")
            isCustomStoreRateApiEnabled = responseJson.optBoolean("custom_store_rating_api")
            allowedIntervalBeforeRedirection =
                responseJson.optLong(
                    "csr_interval_before_redirection",
                    10000L
                )
        }.onFailure {
            Logger.logError("IBG-Core", "Error occurred while parsing rating_dialog_detection: ${it.message}")
        }
    }
}
