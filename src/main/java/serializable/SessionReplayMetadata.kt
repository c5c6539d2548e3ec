package serializable

import org.json.JSONObject

/**
 * What the app's sync callback is told about a finished replay session before it is uploaded:
 * the app, how long the session lasted, whether the rating dialog was shown long enough, and the
 * data features collected for it.
 */
class SessionReplayMetadata private constructor(
    val appVersion: String?,
    val appToken: String?,
    val appName: String,
    val sessionDurationInSeconds: Long,
    val hasRatingDialogDuration: Boolean,
    val featuresData: Map<String, JSONObject>,
) {
    class Builder(
        private val appVersion: String?,
        private val appToken: String?,
        private val appName: String,
        private val sessionDurationInSeconds: Long,
        private val hasRatingDialogDuration: Boolean,
    ) {
        private val featuresData = linkedMapOf<String, JSONObject>()

        fun addFeatureData(featureKey: String, data: JSONObject) = apply { featuresData[featureKey] = data }

        fun build() = SessionReplayMetadata(appVersion, appToken, appName, sessionDurationInSeconds, hasRatingDialogDuration, featuresData.toMap())
    }
}
