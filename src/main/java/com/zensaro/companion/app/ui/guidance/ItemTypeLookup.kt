/*
 * Maps a list index to keyOf's result for the item at that index; unlike ItemKeyLookup, the result
 * may be null.
 */
package com.zensaro.companion.app.ui.guidance

import com.syrerex.common.guidance.GuidanceCardData

class ItemTypeLookup(
  private val keyOf: (GuidanceCardData) -> Any?,
  private val items: List<GuidanceCardData>) : (Int) -> Any? {

  override operator fun invoke(index: Int): Any? = keyOf(items[index])
}
