/*
 * Runs the session replay evaluator either right away or, when the cold-launch provider's
 * isDismissed flag is set, after coldLaunchDelayMs (default 2000 ms) on a background executor.
 * Scheduling resets that flag, so the next execute runs immediately unless the flag is set again.
 */
package app.replay

import app.executor.BackgroundExecutor
import app.executor.scheduleDelayed
import app.survey2.Dismissible

/**
 * Delayed Session Replay Observer
 *
 * Observer that delays session replay for cold app launches
 */
internal class DelayedSessionReplay(
    private val sessionReplayUserEvaluator : LayoutNode,
    private val coldLaunchProvider : Dismissible,
    private val poolProvider: BackgroundExecutor,
    private val coldLaunchDelayMs: Long = 2000L
) : LayoutNode {
    override fun execute() {
        var executedOnColdLaunch = false

        if (coldLaunchProvider.isDismissed) {
            poolProvider.scheduleDelayed(coldLaunchDelayMs) {
                sessionReplayUserEvaluator.execute()
            }

            coldLaunchProvider.isDismissed = false
            executedOnColdLaunch = true
        }

        // Prevents a second, immediate run when a delayed one was just scheduled.
        if (!executedOnColdLaunch) {
            sessionReplayUserEvaluator.execute()
        }
    }
}
