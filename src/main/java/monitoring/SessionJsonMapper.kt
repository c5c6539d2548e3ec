package monitoring

import mapping.Converter
import org.json.JSONArray
import org.json.JSONObject

/**
 * $dd  [tag]
 * $il  ibg log
 * $nl  network log
 * $ul  user step
 * $sml screenshot metadata
 * $t   total logs
 * $st  total screenshots
 *
 * $s (sampling) means the log wasn't recorded due to sampling
 * $ss means that log wasn't recorded due to size constraints
 * $sss means that the screenshot wasn't recorded due to size constraints
 * $e  error codes
 */
internal class SessionJsonMapper : Converter<SrAnalytics, JSONObject> {

    override fun convert(from: SrAnalytics): JSONObject = with(from) {
        JSONObject().apply {
            val tags = buildTags()
            // The "dd" key is left out entirely when no tag applies.
            if (tags.length() != 0) {
                put("dd", tags)
            }
            put("il", ibgLogsCount)
            put("nl", networkLogsCount)
            put("ul", userStepsCount)
            put("sml", screenshotsMetadataCount)
            // Total excludes screenshotsCount: il 2, nl 1, ul 3, sml 4 give t 10.
            put("t", ibgLogsCount + networkLogsCount + userStepsCount + screenshotsMetadataCount)
            put("st", screenshotsCount)
            put("s", samplingDrops)
            put("ss", sessionStorageViolationDrops)
            put("sss", screenshotsStorageViolationDrops)
            // Always present, as an empty array when there are no errors.
            put("e", JSONArray(errors))
        }
    }

    /**
     * Tags follow a fixed order, e.g. samplingDrops 2 and sdkSampled true give ["Sampling",
     * "SDKSampled"].
     */
    private fun SrAnalytics.buildTags(): JSONArray = JSONArray().apply {
        if (samplingDrops > 0) {
            put("Sampling")
        }
        if (sessionStorageViolationDrops > 0) {
            put("SessionSize")
        }
        if (aggregateStorageViolation) {
            put("DiskSize")
        }
        if (screenshotsStorageViolationDrops > 0) {
            put("ScreenshotsSize")
        }
        if (sdkSampled) {
            put("SDKSampled")
        }
    }

    companion object
}
