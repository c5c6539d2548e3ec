package com.syrerex.common.widgets

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.channels.Channel
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

private class ValveSliderConstraintLayoutBlock(
    val scope: ConstraintLayoutScope,
    val lastConstraintSet: MutableState<RawConstraintSet?>,
    val usedConstraintSet: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {


    override fun invoke() {
        // A fresh RawConstraintSet is built on every invocation.
        val clone = RawConstraintSet(scope.containerObject.clone())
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
