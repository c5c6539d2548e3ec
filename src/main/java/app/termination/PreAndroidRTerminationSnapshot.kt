package app.termination

import android.content.Context
import app.core.result.getOrReportError
import org.json.JSONObject
import to.DeviceUtils
import app.extensions.optNonEmptyString

/**
 * A snapshot of:
 * (1) current time.
 * (2) Current session composite id (if & when possible).
 * (3) The last 10 states of app foreground-ness
 * (4) Whether the app was likely in an ANR.
 * (5) Whether the app crashed.
 *
 */
internal class PreAndroidRTerminationSnapshot(
    val timestamp: Long,
    override val foregroundTimeline: List<Boolean>,
    override val sessionCompositeId: String?,
    @Suppress("MemberVisibilityCanBePrivate")
    val isInAnr: Boolean,
    @Suppress("MemberVisibilityCanBePrivate")
    val hasCrashed: Boolean,
) : TerminationSnapshot {

    override val toJsonObject: JSONObject?
        get() =
            runCatching {
                // These key names must match the ones fromJson reads. If the shared serializer
                // returns null, the extra keys are skipped and the result is null.
                TerminationSnapshot.Serializer.serialize(this)?.also {
                    it.put("TIMESTAMP", timestamp)
                    it.put("IS_IN_ANR", isInAnr)
                    it.put("HAS_CRASHED", hasCrashed)
                }
            }.getOrReportError(null, "error while serialized PreAndroidRTerminationSnapshot to JsonObject")

    /**
     * Compares all five fields, the same ones hashCode combines, so equal snapshots share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreAndroidRTerminationSnapshot) return false

        if (timestamp != other.timestamp) return false
        if (foregroundTimeline != other.foregroundTimeline) return false
        if (sessionCompositeId != other.sessionCompositeId) return false
        if (isInAnr != other.isInAnr) return false
        if (hasCrashed != other.hasCrashed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + foregroundTimeline.hashCode()
        // A null id hashes to 0, so snapshots without an id still hash consistently.
        result = 31 * result + sessionCompositeId.hashCode()
        result = 31 * result + (if (isInAnr) 1 else 0)
        result = 31 * result + (if (hasCrashed) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PreAndroidRTerminationSnapshot(timestamp=$timestamp, foregroundTimeline=$foregroundTimeline, sessionCompositeId=$sessionCompositeId, isInAnr=$isInAnr, hasCrashed=$hasCrashed)"
    }

    /**
     * Deserializes a [JSONObject] into a [PreAndroidRTerminationSnapshot].
     */
    companion object Parser {
        fun fromJson(json: JSONObject?): PreAndroidRTerminationSnapshot? =
            runCatching {
                // Returns straight out of fromJson, so a null input gives null without reporting
                // an error.
                if (json == null) return null
                with(json) {
                    PreAndroidRTerminationSnapshot(
                        foregroundTimeline = getJSONArray("FOREGROUND_TIMELINE").run {
                            // Every entry must be a boolean; a missing key or wrong type throws,
                            // gets reported and yields null.
                            List(length(), this::getBoolean)
                        },
                        sessionCompositeId = optNonEmptyString("SESSION_COMPOSITE_ID"),
                        timestamp = getLong("TIMESTAMP"),
                        isInAnr = getBoolean("IS_IN_ANR"),
                        hasCrashed = getBoolean("HAS_CRASHED")
                    )
                }
            }.getOrReportError(null, "Error while parsing the PreAndroidRTerminationSnapshot.")
    }

    /**
     * Factory for [PreAndroidRTerminationSnapshot].
     */
    object Factory {
        /**
         * Gets a [PreAndroidRTerminationSnapshot] using the passed in [previous] as a seed. If [previous] is excluded,
         * creates a new [PreAndroidRTerminationSnapshot] from scratch.
         */
        internal fun create(
            ctx: Context,
            previous: PreAndroidRTerminationSnapshot? = null,
            type: String? = null,
        ): PreAndroidRTerminationSnapshot =
            PreAndroidRTerminationSnapshot(
                foregroundTimeline = previous
                    .buildForegroundTimeline(isForeground = DeviceUtils.isInForeground(ctx)),
                sessionCompositeId = TerminationSnapshot.sessionCompositeIdOf(previous),
                timestamp = System.currentTimeMillis(),
                isInAnr = type.resolveAnrFlag(previous?.isInAnr ?: false),
                hasCrashed = type.resolveCrashFlag(previous?.hasCrashed ?: false)
            )

        /**
         * Resolves whether the snapshot indicates whether a crash was encountered or not.
         */
        private fun String?.resolveCrashFlag(fallback: Boolean) =
            if (this == "Crash") true else fallback

        /**
         * Resolves whether the snapshot indicates whether an Application Not Responding error was encountered or not.
         */
        private fun String?.resolveAnrFlag(fallback: Boolean) =
            when (this) {
                "Anr" -> true
                "Anr Recovery" -> false
                else -> fallback
            }

        /**
         * Copies the previous timeline and adds the [isForeground] to the timeline. If there is
         * no [previous], the timeline will be an immutable scalar list with the value [isForeground].
         */
        private fun PreAndroidRTerminationSnapshot?.buildForegroundTimeline(isForeground: Boolean) =
            this?.run {
                // Works on a copy, so the previous snapshot's timeline is left unchanged.
                foregroundTimeline.toMutableList().let { timeline ->
                    timeline.add(isForeground)

                    // Keeps only the 10 latest states: a stored 10 plus the new one makes 11, and
                    // the oldest is dropped to give 10.
                    if (timeline.size > 10) {
                        timeline.subList(1, timeline.size)
                    } else {
                        timeline
                    }.toList()
                }
            } ?: listOf(isForeground)
    }
}
