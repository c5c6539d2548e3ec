/*
 * Wraps a Compose State in a remembered derived state that holds on to its last value while the
 * equal callback says old and new match.
 */
package com.syrerex.common.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import kotlin.jvm.internal.Ref

// Keeps the last value until [equal] reports that the state has changed.
@Composable
fun <T> State<T>.distinctUntilChanged(
    equal: (old: T, new: T) -> Boolean = { old, new ->
        old == new
    }
): State<T> {
    // Keyed on the receiver, so a different source state gets a fresh holder seeded with its
    // current value.
    return remember(this) {
        val ref: Ref.ObjectRef<T> = Ref.ObjectRef()
        ref.element = this.value
        derivedStateOf {
            val downstreamValue = this.value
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
