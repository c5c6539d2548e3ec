package com.syrerex.common.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import kotlin.jvm.internal.Ref

// Keeps the last value until [equal] reports that the state has changed.
@Composable
fun State<Any?>.distinctUntilChanged(
    equal: (old: Any?, new: Any?) -> Boolean = { old, new ->
        old == new
    }
): State<Any?> {
    // Keyed on this state, so a new source state drops the cached value.
    return remember(this) {
        val ref: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        ref.element = this.value
        derivedStateOf {
            val downstreamValue = this.value
            // When equal reports true the old instance is kept, so readers see no change.
            ref.element =
                if (equal(ref.element, downstreamValue)) {
                    ref.element
                } else {
                    this.value
                }
            ref.element
        }
    }
}
