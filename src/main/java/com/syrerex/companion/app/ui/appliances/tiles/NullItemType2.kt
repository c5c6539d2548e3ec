/*
 * Content-type function that ignores its argument and returns null for every item.
 */
package com.syrerex.companion.app.ui.appliances.tiles

internal object NullItemType2 : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
