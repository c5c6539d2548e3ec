package com.syrerex.common.widgets

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.channels.Channel
import w3.b0_2
import w3.l_2

private class ValveSliderConstraintLayoutBlock(
    val scope: l_2,
    val lastConstraintSet: MutableState<b0_2?>,
    val usedConstraintSet: MutableState<b0_2?>,
    private val channel: Channel<b0_2>
) : () -> Unit {


    override fun invoke() {
        // A fresh b0_2 is built on every invocation.
        val clone = b0_2(scope.e().clone())
        // Only after both states hold a set do later sets go to the channel. trySend never
        // suspends and drops the set if the channel cannot take it.
        if (lastConstraintSet.value != null && usedConstraintSet.value != null) {
            // Both sets are known: queue the new one
            channel.trySend(clone)
        } else {
            // First pass: both sets start from the same clone
            lastConstraintSet.value = clone
            // Both states now hold the same instance.
            usedConstraintSet.value = lastConstraintSet.value
        }
    }
}
