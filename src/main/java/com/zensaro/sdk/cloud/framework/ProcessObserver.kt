/*
 * Starts a pairing refresh through ApplianceManager each time the observed lifecycle reaches
 * ON_START.
 */
package com.zensaro.sdk.cloud.framework

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zensaro.sdk.cloud.ApplianceManager
import com.zensaro.util.childScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import tw.a1_2

internal class ProcessObserver(val applianceManager: ApplianceManager) : LifecycleObserver {

    companion object {
        private const val TAG = "ProcessObserver"
    }

    private var scope: CoroutineScope? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun enterForeground() {
        // Cancelling the earlier child scope first means an update still running from a previous
        // start is cancelled before the new one is launched.
        scope?.cancel()
        scope = applianceManager.coroutineScope.childScope()
        scope?.launch(a1_2.b()) {
            applianceManager.updatePairings()
        }
    }
}
