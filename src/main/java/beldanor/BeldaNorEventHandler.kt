/*
 * Handles proactive-reporting events on a background executor. A detection may schedule a delayed
 * dialog that is posted to the main thread. Collected data is attached to the bug currently being
 * reported or cached by report id. A later save event flushes data whose caching failed. The
 * pendingReports map carries that data from the DataCollected step to the ReportSaved step.
 */
package beldanor

import app.bugs.ProactiveBugsStore
import com.instabug.bug.BugManager
import com.instabug.bug.proactivereporting.ui.ProactiveReportingDialogActivity
import com.instabug.library.util.TimeUtils
import configs.ElementNames
import core.MainThreadPoster
import app.executor.BackgroundExecutor
import app.lifecycle2.ActivityMonitor
import app.di3.ServiceLocator
import proactiveevents.BeldaNorEvent
import java.util.concurrent.TimeUnit

internal class BeldaNorEventHandler(private val configsProvider: ElementNames) : BeldaNorEventConsumer {
    /**
     * Report data whose caching failed, keyed by report id; handleNewReport adds entries, and
     * dismissPendingReport caches and removes them.
     */
    private val pendingReports: MutableMap<Long,String> = mutableMapOf()

    override fun onEvent(event: BeldaNorEvent) {
        // Every event is handled off the calling thread, so onEvent returns at once.
        BackgroundExecutor.execute {
            when (event) {
                is BeldaNorEvent.Detected -> scheduleReport(event)
                is BeldaNorEvent.DataCollected -> handleNewReport(event)
                is BeldaNorEvent.ReportSaved -> dismissPendingReport(event)
            }
        }
    }

    private fun scheduleReport(event: BeldaNorEvent.Detected) {
        // The dialog is scheduled only when the feature is enabled and the interval has elapsed;
        // the delay is converted from seconds, so 5 becomes 5000 ms.
        if (isReportDue()) {
            BackgroundExecutor.executeDelayed({
                postShowDialog(event)
            }, TimeUnit.SECONDS.toMillis(configsProvider.dialogDelaySeconds))
        }
    }

    private fun handleNewReport(event: BeldaNorEvent.DataCollected) {
        event.data?.let { data ->
            if (BugManager.getInstance().currentBug?.reportId == event.reportId) {
                BugManager.getInstance().currentBug?.updateReportData(data)
            } else if (!ServiceLocator.cacheProvider.cacheReportData(event.reportId, data)) {
                pendingReports[event.reportId] = data
            } else {
                ProactiveBugsStore.FACTORY.getInstance().refresh()
            }
        }
    }

    private fun dismissPendingReport(event: BeldaNorEvent.ReportSaved) {
        // cache data still pending for this report
        if (pendingReports.containsKey(event.reportId)) {
            // A null stored value ends the method without caching or removing the entry.
            val reportToCache = pendingReports[event.reportId] ?: return
            ServiceLocator.cacheProvider.cacheReportData(event.reportId, reportToCache)
            pendingReports.remove(event.reportId)
            ProactiveBugsStore.FACTORY.getInstance().refresh()
        }
    }

    /**
     * True only if enabled and the last dialog timestamp is older than dialogIntervalSeconds
     * converted to milliseconds.
     */
    private fun isReportDue(): Boolean = configsProvider.isEnabled &&
            TimeUtils.hasXHoursPassed(configsProvider.lastDialogTimestamp,
                TimeUnit.SECONDS.toMillis(
                    configsProvider.dialogIntervalSeconds
                )
            )


    private fun postShowDialog(event: BeldaNorEvent.Detected) {
        // Starting the activity is moved onto the main thread, because the delayed task runs on
        // the background executor.
        MainThreadPoster.getInstance().post {
            showDialogActivity(event)
        }
    }

    private fun showDialogActivity(event: BeldaNorEvent.Detected) {
        // With no tracked current activity, the dialog is skipped and is not retried.
        ActivityMonitor.getInstance().currentActivity?.let {
            it.startActivity(ProactiveReportingDialogActivity.newIntent(it, event.reportId, event.reportType))
        }
    }
}
