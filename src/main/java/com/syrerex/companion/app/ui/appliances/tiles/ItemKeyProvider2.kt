/*
 * Same adapter as ItemKeyProvider: invoke applies keyOf to models[index], and an index outside
 * models throws.
 */
package com.syrerex.companion.app.ui.appliances.tiles

internal class ItemKeyProvider2(
    private val keyOf: (Any?) -> Any?,
    private val models: List<Any?>,
) : (Int) -> Any? {
    fun itemKey(idx: Int): Any? = keyOf(models[idx])

    override fun invoke(index: Int): Any? = itemKey(index)
}
