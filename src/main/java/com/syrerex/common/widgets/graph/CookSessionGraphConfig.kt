/*
 * Exposes a private flag, set to true on creation, through isEnabled.
 */
package com.syrerex.common.widgets.graph

object CookSessionGraphConfig {
    private var enabled = true

    fun isEnabled() = enabled
}
