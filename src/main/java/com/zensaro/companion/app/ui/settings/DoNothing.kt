/*
 * A private singleton callback that takes no arguments and does nothing when invoked.
 */
package com.zensaro.companion.app.ui.settings

private object DoNothing : () -> Unit {
    override fun invoke() {}
}
