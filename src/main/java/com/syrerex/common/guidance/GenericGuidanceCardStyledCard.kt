/*
 * Appliance-styled card frame: a clickable Material 3 card with a fixed theme width that fills the
 * available height and lays out its content in a padded column.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.ApplianceTheme

/**
 * Padding of spaceL on all four sides comes before width in the modifier chain, so cardWidth is
 * the card's own width and the spacing lies outside it.
 */
val ApplianceGuidanceCardCard: @Composable (
    modifier: Modifier,
    onCardClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) -> Unit = { modifier, onCardClick, content ->
    val space = ApplianceTheme.dimensions.spaceL

    Card(
        onClick = onCardClick,
        modifier = modifier
            .padding(space)
            .width(ApplianceTheme.dimensions.cardWidth)
            .fillMaxHeight(),
        shape = RoundedCornerShape(10.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        // The column fills the card's width with a 10 dp inset and stacks its content from the
        // top-left.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // content receives this Column's ColumnScope, not the Card's.
            content()
        }
    }
}
