/*
 * Wraps a no-argument callback as a function object whose invoke runs that callback once per call.
 */
package com.zensaro.companion.app.ui.appliances

import kotlin.jvm.internal.Lambda

internal class InvokeCallback(private val callback: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    fun invokeCallback() {
        callback.invoke()
    }

    override fun invoke(): Unit = invokeCallback()
}
