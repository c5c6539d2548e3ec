package com.syrerex.companion.app.ui.settings

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

/**
 * Removes the global layout listener when the composable leaves composition.
 */
class GlobalLayoutListenerDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener,
) : DisposableEffectResult {
    override fun dispose() {
        // Only the same listener instance that was added gets removed, otherwise it stays
        // registered.
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
