/*
 * Builds a no-argument action that passes the target's slot index to onSubmit, then sets the
 * shared flag false.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.MutableState
import com.syrerex.model.ProbeTarget
import kotlin.jvm.internal.Lambda

internal class SubmitProbeTarget(
    private val onSubmit: (Int) -> Unit,
    private val target: ProbeTarget,
    private val flag: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    fun submitProbeTarget() {
        onSubmit(target.slotIndex)
        // If onSubmit throws, this line is skipped and the flag stays true.
        flag.value = false
    }

    override fun invoke(): Unit = submitProbeTarget()
}
