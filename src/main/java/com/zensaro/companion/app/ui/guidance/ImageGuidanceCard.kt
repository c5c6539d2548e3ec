/*
 * Draws a placeholder guidance card: a rounded, elevated card holding one image, chosen by
 * placeholder kind and by whether the current theme is light. The first when maps each
 * PlaceholderImage to a light or dark drawable, and the second wraps that drawable in the card.
 * The preview stacks the graph and timer cards from TestData in a light theme.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zensaro.common.theme.CommonTheme
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.ThemeMode
import com.syrerex.connect.R

@Composable
fun ImageGuidanceCard(
    modifier: Modifier = Modifier,
    data: ImageCardData
) {
    val isLightTheme = CommonTheme.colors.isLight

    // This when is an expression, so any new PlaceholderImage value must get a drawable branch
    // here before the code compiles.
    val imageResId = when (data.placeholder) {
        PlaceholderImage.GRAPH_PLACEHOLDER_IMAGE -> when {
            isLightTheme -> R.drawable.empty_state_graph_card
            else -> R.drawable.empty_state_graph_card_dark
        }

        PlaceholderImage.TIMER_PLACEHOLDER_IMAGE -> when {
            isLightTheme -> R.drawable.empty_state_timer_card
            else -> R.drawable.empty_state_timer_card_dark
        }
    }

    // Both kinds share one card style and the same content description. ContentScale.Fit keeps the
    // whole image visible inside the card.
    when (data.placeholder) {
        PlaceholderImage.GRAPH_PLACEHOLDER_IMAGE, PlaceholderImage.TIMER_PLACEHOLDER_IMAGE -> {
            Card(
                modifier = modifier,
                shape = RoundedCornerShape(10.dp),
                elevation = 8.dp,
            ) {
                Image(
                    painter = painterResource(imageResId),
                    contentDescription = stringResource(id = R.string.guidance_empty_state_title),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

@Preview(showBackground = true, widthDp = 240)
@Composable
fun ImageGuidanceCardPreview() {
    ThemeMode(isDarkTheme = false) {
        Column(
            modifier = Modifier
                .padding(AppTheme.dimensions.m()),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ImageGuidanceCard(
                modifier = Modifier.fillMaxSize(),
                data = TestData.imageCardDataGraph
            )
            ImageGuidanceCard(
                modifier = Modifier.fillMaxSize(),
                data = TestData.imageCardDataTimer
            )
        }
    }
}
