/*
 * Empty click handler; PostUpdateWidgetLambda1 passes it as onClick, so clicks there do nothing.
 */
package com.zensaro.companion.app.ui.settings

internal object PostUpdateWidgetOnClick: () -> Unit {
    override fun invoke() {
    }
}
