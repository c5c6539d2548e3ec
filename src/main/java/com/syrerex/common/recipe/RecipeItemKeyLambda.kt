/*
 * Turns an (index, item) key function into an index-only one by reading items[index].
 */
package com.syrerex.common.recipe

class RecipeItemKeyLambda<T>(
  private val itemKeyFn: (index: Int, item: T) -> Any,
  private val items: List<T>,
) : (Int) -> Any {
  override operator fun invoke(index: Int): Any = itemKeyFn(index, items[index])
}
