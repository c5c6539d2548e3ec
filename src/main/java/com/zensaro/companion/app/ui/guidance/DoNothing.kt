/*
 * Singleton no-op, usable wherever a () -> Unit handler is expected.
 */
package com.zensaro.companion.app.ui.guidance

object DoNothing : () -> Unit {
    fun doNothing() {}

    override fun invoke() {
        doNothing()
    }
}
