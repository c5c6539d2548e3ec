/*
 * Guidance card data for one text entry; its id is "text " followed by textId.
 */
package com.zensaro.companion.app.ui.guidance

data class TextCardData(val textId: Int) : GuidanceCardData {
    override val id: String = "text $textId"
}
