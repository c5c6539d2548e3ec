/*
 * Lowers the shared remaining-time state by 1000 on each run, and cancels itself on the first run
 * that finds it at or below zero.
 */
package com.syrerex.common.recipe

import androidx.compose.runtime.MutableLongState
import java.util.TimerTask

class RestDonutRemainingTimeTask(private val remaining: MutableLongState): TimerTask() {
    override fun run() {
        if(remaining.longValue <= 0) {
            cancel()
            return
        } else remaining.longValue -= 1000
    }
}
