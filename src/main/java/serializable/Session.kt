package serializable

import org.json.JSONObject

/** The data one feature collected for a session, under the feature's key (e.g. "sra"). */
class Session(val featureKey: String, val data: JSONObject) {
    fun applyTo(builder: SessionReplayMetadata.Builder) {
        builder.addFeatureData(featureKey, data)
    }
}
