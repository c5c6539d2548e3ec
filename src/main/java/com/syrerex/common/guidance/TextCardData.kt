/*
 * Card data for one text entry, keyed as "text " followed by textId.
 */
package com.syrerex.common.guidance

internal data class TextCardData(val textId: Int) : GuidanceCardData {

    override val id = "text $textId"
}
