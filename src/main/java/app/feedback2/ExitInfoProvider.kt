/*
 * Declares how callers fetch OS exit records for a Context, either as a list capped by maxEntries
 * or as a snapshot tied to a start time.
 */
package app.feedback2

import android.content.Context

/**
 * Used to retrieve exit info about a process
 */
interface ExitInfoProvider {
    fun getExitInfos(
        context: Context,
        maxEntries: Int,
    ): List<OSExitInfo>

    /**
     * The nullable result lets an implementation report that no snapshot exists.
     */
    fun getExitSnapshot(
        context: Context,
        startTime: Long,
    ): ExitSnapshot?

    class ExitSnapshot(
        val startTime: Long,
        val endTime: Long,
        val infoList: List<OSExitInfo>,
    )
}
