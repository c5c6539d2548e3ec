/*
 * Singleton function that returns a guidance card's id, so it can be passed anywhere a
 * (GuidanceCardData) -> Any key function is expected.
 */
package com.zensaro.companion.app.ui.guidance

import com.syrerex.common.guidance.GuidanceCardData

internal object CardIdSelector : (GuidanceCardData) -> Any {

  override operator fun invoke(card: GuidanceCardData): Any = card.id
}
