/*
 * Holds per-session replay analytics: log, step and screenshot counters, drop counts, a
 * storage-violation flag, error strings and a sampled flag. It converts these to and from JSON
 * using the same snake_case keys in both directions. Both conversions catch any exception and
 * return null instead. The counters are mutable vars, so a record can be updated in place.
 */
package monitoring

import app.extensions.toStringSet
import org.json.JSONArray
import org.json.JSONObject
import storage.AnalyticsRecord

/**
 * sessionId is the only required value; the counters default to zero, the flags to false and
 * errors to an empty set.
 */
data class SrAnalytics(
    val sessionId: String,
    var ibgLogsCount: Long = 0,
    var networkLogsCount: Long = 0,
    var userStepsCount: Long = 0,
    var screenshotsMetadataCount: Long = 0,
    var screenshotsCount: Long = 0,
    var samplingDrops: Long = 0,
    var sessionStorageViolationDrops: Long = 0,
    var screenshotsStorageViolationDrops: Long = 0,
    var aggregateStorageViolation: Boolean = false,
    val errors: MutableSet<String> = mutableSetOf(),
    var sdkSampled: Boolean = false,
) : AnalyticsRecord {

    internal object Parser {

        /**
         * Only session_id creates the object. Without it, every later assignment goes through a
         * null reference and the result is null. For example, {"ibg_logs_count":5} gives null,
         * while {"session_id":"a","ibg_logs_count":5} gives ibgLogsCount 5 with all other fields
         * at their defaults. Keys that are absent leave the defaults in place.
         */
        fun fromJson(json: JSONObject): SrAnalytics? = runCatching {
            var srAnalytics: SrAnalytics? = null
            if (json.has("session_id")) {
                srAnalytics = SrAnalytics(json.optString("session_id"))
            }
            if (json.has("ibg_logs_count")) {
                // optLong yields 0 when the value cannot be read as a number.
                srAnalytics?.ibgLogsCount = json.optLong("ibg_logs_count")
            }

            if (json.has("network_logs_count")) {
                srAnalytics?.networkLogsCount = json.optLong("network_logs_count")
            }

            if (json.has("user_steps_count")) {
                srAnalytics?.userStepsCount = json.optLong("user_steps_count")
            }

            if (json.has("screenshots_metadata_count")) {
                srAnalytics?.screenshotsMetadataCount =
                    json.optLong("screenshots_metadata_count")
            }

            if (json.has("screenshots_count")) {
                srAnalytics?.screenshotsCount = json.optLong("screenshots_count")
            }

            if (json.has("sampling_drops")) {
                srAnalytics?.samplingDrops = json.optLong("sampling_drops")
            }

            if (json.has("session_storage_violation_drops")) {
                srAnalytics?.sessionStorageViolationDrops =
                    json.optLong("session_storage_violation_drops")
            }

            if (json.has("screenshots_storage_violation_drops")) {
                srAnalytics?.screenshotsStorageViolationDrops =
                    json.optLong("screenshots_storage_violation_drops")
            }

            if (json.has("aggregate_storage_violation")) {
                srAnalytics?.aggregateStorageViolation =
                    json.optBoolean("aggregate_storage_violation")
            }

            // Errors are not guarded by has; a missing or non-array value makes optJSONArray
            // return null and leaves the set empty.
            json.optJSONArray("errors")
                ?.toStringSet()
                ?.let {
                    srAnalytics?.errors?.addAll(it)
                }

            if (json.has("sdk_sampled")) {
                srAnalytics?.sdkSampled =
                    json.optBoolean("sdk_sampled")
            }

            srAnalytics
        }.getOrNull()
    }

    /**
     * The class is labelled SRAnalytics and sdkSampled is labelled isSDKSampled, which differs
     * from the property name.
     */
    override fun toString(): String {
        return "SRAnalytics(sessionId=$sessionId, ibgLogsCount=$ibgLogsCount" +
            ", networkLogsCount=$networkLogsCount" +
            ", userStepsCount=$userStepsCount" +
            ", screenshotsMetadataCount=$screenshotsMetadataCount" +
            ", screenshotsCount=$screenshotsCount" +
            ", samplingDrops=$samplingDrops" +
            ", sessionStorageViolationDrops=$sessionStorageViolationDrops" +
            ", screenshotsStorageViolationDrops=$screenshotsStorageViolationDrops" +
            ", aggregateStorageViolation=$aggregateStorageViolation, errors=$errors" +
            ", isSDKSampled=$sdkSampled)"
    }

    @Suppress("LongMethod")
    override fun toJson(): JSONObject? = runCatching {
        JSONObject().apply {
            put("session_id", sessionId)
            put("ibg_logs_count", ibgLogsCount)
            put("network_logs_count", networkLogsCount)
            put("user_steps_count", userStepsCount)
            put("screenshots_metadata_count", screenshotsMetadataCount)
            put("screenshots_count", screenshotsCount)
            put("sampling_drops", samplingDrops)
            put("session_storage_violation_drops", sessionStorageViolationDrops)
            put("screenshots_storage_violation_drops", screenshotsStorageViolationDrops)
            put("aggregate_storage_violation", aggregateStorageViolation)
            put("errors", JSONArray(errors))
            put("sdk_sampled", sdkSampled)
        }
    }.getOrNull()

    companion object
}
