/*
 * Effect cleanup that cancels the wrapped Timer when the effect is disposed.
 */
package com.syrerex.common.recipe

import androidx.compose.runtime.DisposableEffectResult
import java.util.Timer

class TimerDisposable(private val timer: Timer): DisposableEffectResult {
    override fun dispose() {
        timer.cancel()
    }
}
