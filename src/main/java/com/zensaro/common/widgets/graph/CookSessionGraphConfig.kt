/*
 * Exposes one graph flag through isEnabled(); its value starts as true.
 */
package com.zensaro.common.widgets.graph

object CookSessionGraphConfig {
    private var enabled = true

    fun isEnabled() : Boolean = enabled

}
