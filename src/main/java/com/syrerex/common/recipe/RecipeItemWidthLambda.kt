/*
 * Turns an (scope, index, item) span function into the (scope, index) form a lazy grid calls,
 * looking up the item in items at that index.
 */
package com.syrerex.common.recipe

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class RecipeItemWidthLambda<T>(
  private val itemWidthFn: (availableSpace: LazyGridItemSpanScope, index: Int, item: T) -> GridItemSpan,
  private val items: List<T>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
  /**
   * An index outside items throws IndexOutOfBoundsException.
   */
  override operator fun invoke(availableSpace: LazyGridItemSpanScope, index: Int): GridItemSpan = itemWidthFn(
    availableSpace,
    index,
    items[index],
  )
}
