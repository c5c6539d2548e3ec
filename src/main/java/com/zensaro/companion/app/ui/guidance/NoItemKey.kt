/*
 * Returns null for any item, whatever value it is given.
 */
package com.zensaro.companion.app.ui.guidance

object NoItemKey : (Any?) -> Nothing? {

  override operator fun invoke(item: Any?) = null
}
