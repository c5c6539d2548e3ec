/*
 * Invoking it writes NONE into the captured PrimitiveType MutableState, and a call when it already
 * holds NONE leaves it as it was.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.MutableState
import com.zensaro.companion.app.ui.helpers.PrimitiveType
import kotlin.jvm.internal.Lambda

internal class ResetPrimitiveType2(
    private val primitiveType: MutableState<PrimitiveType>
) : Lambda<Unit>(0), () -> Unit {
    fun resetPrimitiveType() {
        primitiveType.value = PrimitiveType.NONE
    }

    override fun invoke(): Unit = resetPrimitiveType()
}
