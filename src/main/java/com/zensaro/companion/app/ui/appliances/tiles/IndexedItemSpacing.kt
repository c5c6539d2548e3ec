/*
 * Turns a span function taking scope, index and item into one taking only scope and index, by
 * reading the item from the captured list at that index.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import u.c_2
import u.s_2

class IndexedItemSpacing(
    private final val `$spanOf`: Function3<s_2, Int, Any?, c_2>,
    final val `$items`: List<Any?>,
) : Function2<s_2, Int, c_2> {
    public override operator fun invoke(span: s_2, index: Int): c_2 {
        return `$spanOf`.invoke(span, index, `$items`.get(index))
    }
}
