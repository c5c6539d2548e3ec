/*
 * Maps a list index to a non-null key by passing the item at that index to keyOf; an index outside
 * items throws.
 */
package com.zensaro.companion.app.ui.guidance

import com.syrerex.common.guidance.GuidanceCardData

class ItemKeyLookup(
  private val keyOf: (GuidanceCardData) -> Any,
  private val items: List<GuidanceCardData>) : (Int) -> Any {

  override operator fun invoke(index: Int): Any = keyOf(items[index])
}
