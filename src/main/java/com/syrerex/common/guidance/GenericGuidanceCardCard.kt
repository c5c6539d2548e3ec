/*
 * Card frame that wraps guidance content in a clickable Material 3 card, inset with the common
 * theme's spacing and raised with an 8 dp shadow.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme

/**
 * The caller's modifier is applied first, then padding of spaceL on the left and right and spaceXS
 * on top, with none below, so stacked cards are separated only by their top gaps.
 */
internal val GenericGuidanceCardCard: @Composable (
    modifier: Modifier,
    onCardClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) -> Unit = { modifier, onCardClick, content ->
    val spaceL = CommonTheme.dimensions.spaceL
    val spaceXS = CommonTheme.dimensions.spaceXS

    Card(
        onClick = onCardClick,
        modifier = modifier.padding(start = spaceL, top = spaceXS, end = spaceL),
        shape = RoundedCornerShape(10.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        // Content runs directly in the card's own ColumnScope, with no inner padding or
        // arrangement.
        this.content()
    }
}
