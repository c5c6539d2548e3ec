/*
 * Turns a key function taking index and item into one taking only an index, by reading the item
 * from the captured list.
 */
package com.zensaro.companion.app.ui.appliances.tiles

class IndexedItemKey(
    val `$keyOf`: Function2<Int, Any?, Any?>,
    val `$items`: List<Any?>,
) : Function1<Int, Any?> {
    public override operator fun invoke(index: Int): Any? {
        return this.`$keyOf`.invoke(index, `$items`.get(index))
    }
}
