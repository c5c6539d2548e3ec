/*
 * Refreshes appliance pairings when an observed lifecycle is started again after having been
 * stopped. onStop only sets a flag; the next onStart clears it and launches updatePairings in the
 * manager's coroutine scope. The first onStart without a prior stop triggers nothing.
 */
package com.syrerex.sdk.cloud.framework

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import org.lighthousegames.logging.logging
import com.syrerex.sdk.cloud.ApplianceManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ProcessObserver(
    private val applianceManager: ApplianceManager,
) : DefaultLifecycleObserver {
    private var stopped = false
    private var pendingJob: Job? = null

    private fun replacePendingJob(value: Job) {
        // The older refresh is cancelled so only the latest launched job is kept.
        pendingJob?.cancel()
        pendingJob = value
    }

    override fun onStop(owner: LifecycleOwner) {
        LOG.debug { "onStop" }
        stopped = true
    }

    override fun onStart(owner: LifecycleOwner) {
        LOG.debug { "onStart" }
        if (stopped) {
            stopped = false
            replacePendingJob(
                applianceManager.getCoroutineScope().launch { applianceManager.updatePairings() },
            )
        }
    }

    companion object {
        private val LOG = logging("ProcessObserver")
    }
}
