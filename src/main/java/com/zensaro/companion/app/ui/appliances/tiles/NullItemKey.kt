/*
 * Key function that returns null for every item it receives.
 */
package com.zensaro.companion.app.ui.appliances.tiles

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
