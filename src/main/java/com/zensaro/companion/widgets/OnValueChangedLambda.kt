/*
 * Serves as a shared string callback whose invoke hands the value to a private handler with an
 * empty body.
 */
package com.zensaro.companion.widgets

import kotlin.jvm.internal.Lambda

/** Ignores the given string. */
internal object OnValueChangedLambda : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(value: String) {
        onValueChanged(value)
    }

    private fun onValueChanged(it: String) {
    }
}
