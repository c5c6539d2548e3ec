/*
 * Adapts a per-model key function to the index-based key lambda a lazy grid expects by applying
 * keyOf to models[index].
 */
package com.syrerex.companion.app.ui.appliances.tiles

internal class ItemKeyProvider(
    private val keyOf: (Any?) -> Any?,
    private val models: List<Any?>,
) : (Int) -> Any? {
    fun itemKey(idx: Int): Any? = keyOf(models[idx])

    override fun invoke(index: Int): Any? = itemKey(index)
}
