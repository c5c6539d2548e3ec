package app.termination

import android.content.Context
import app.core.result.getOrDefault
import app.extensions.optNonEmptyString
import app.utils.DeviceUtils
import org.json.JSONObject

/**
 * Termination snapshot used from Android R onwards, holding the recent foreground timeline of the
 * app and the composite id of the session it belongs to.
 */
internal data class PostAndroidRTerminationSnapshot(
    override val foregroundTimeline: List<Boolean>,
    override val sessionCompositeId: String?
) : TerminationSnapshot {

    companion object {
        /**
         * Null input gives null. A missing FOREGROUND_TIMELINE or a non-boolean entry fails the
         * parse, which is logged and yields null.
         */
        fun fromJson(json: JSONObject?): PostAndroidRTerminationSnapshot? =
            kotlin.runCatching {
                json ?: return null

                val foregroundTimelineArray = json.getJSONArray("FOREGROUND_TIMELINE")
                val typedForegroundTimeline = List(foregroundTimelineArray.length()) { index ->
                    foregroundTimelineArray.getBoolean(index)
                }

                PostAndroidRTerminationSnapshot(
                    typedForegroundTimeline,
                    json.optNonEmptyString("SESSION_COMPOSITE_ID")
                )
            }.getOrDefault(null, exceptionLog = "Error while parsing the PostAndroidRTerminationSnapshot.")

    }

    internal object SnapshotFactory {
        fun createSnapshot(context: Context, previousSnapshot: PostAndroidRTerminationSnapshot?) = PostAndroidRTerminationSnapshot(
            foregroundTimeline = this.appendForegroundState(DeviceUtils.isAppInForeground(context), previousSnapshot),
            sessionCompositeId = TerminationSnapshot.resolveSessionCompositeId(previousSnapshot)
        )

        /**
         * With no previous snapshot, the timeline starts as a single state. For example, 10 stored
         * states plus the new one make 11, so the oldest is dropped and 10 remain.
         */
        private fun appendForegroundState(foregroundState: Boolean, previousSnapshot: PostAndroidRTerminationSnapshot?): List<Boolean> =
            previousSnapshot?.foregroundTimeline.let { foregroundTimelineStates ->
                // Append the new foreground state and keep only the last 10 states so the timeline
                // doesn't keep growing during long sessions.
                foregroundTimelineStates?.toMutableList()
                    ?.apply { add(foregroundState) }
                    ?.let { if (it.size > 10) it.subList(1, it.size) else it }
                    ?.toList() ?: listOf(foregroundState)
            }
    }
}
