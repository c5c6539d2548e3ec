/*
 * Turns a value function of index and item into one of index alone, reading the item from the
 * captured list.
 */
package com.zensaro.companion.app.ui.appliances.tiles

class IndexedItemValue(
    private final val `$valueOf`: Function2<Int, Any?, Any?>,
    final val `$items`: List<Any?>,
) : Function1<Int, Any?> {
    public override operator fun invoke(index: Int): Any? {
        return `$valueOf`.invoke(index, `$items`.get(index))
    }
}
