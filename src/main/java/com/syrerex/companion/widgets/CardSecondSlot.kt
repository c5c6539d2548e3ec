/*
 * Renders one PrimitiveCard with a fixed title string, the ic_favorite icon and an empty click
 * handler.
 */
package com.syrerex.companion.widgets

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object CardSecondSlot {
    @Composable
    fun render() {
        // Padding comes first in the chain, so the 8 dp margin sits outside the 160 by 96 dp box
        // and does not shrink it.
        val cardModifier = Modifier
            .padding(8.dp)
            .width(160.dp)
            .height(96.dp)

        PrimitiveCard(
            titleRes = R.string.app_card_preoder_title,
            iconRes = R.drawable.ic_favorite,
            modifier = cardModifier,
            onClick = {}
        )
    }
}
