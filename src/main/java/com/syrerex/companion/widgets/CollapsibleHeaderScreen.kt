package com.syrerex.companion.widgets

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import org.lighthousegames.logging.logging

private val logger = logging()

@Composable
fun CollapsibleHeaderScreen(
    scrollState: ScrollState,
    topHeaderContent: @Composable () -> Unit,
    topHeaderHeight: Dp,
    hideOnScrollHeaderContent: @Composable () -> Unit,
    hideOnScrollHeaderHeight: Dp,
    secondHeaderContent: @Composable () -> Unit,
    secondHeaderHeight: Dp,
    scrollableContent: @Composable () -> Unit
) {
    val scroll = scrollState.value
    val density = LocalDensity.current

    val scrollHeightPx = with(density) {
        // ScrollState.value is already in pixels, so the density scope only converts it to float.
        scroll.toFloat()
    }
    val topHeaderHeightPx = with(density) { topHeaderHeight.toPx() }
    val hideOnScrollHeaderHeightPx = with(density) {
        hideOnScrollHeaderHeight.toPx()
    }

    val hideOnScrollHeaderOffset = hideOnScrollHeaderHeightPx + topHeaderHeightPx - scrollHeightPx

    // Starts below the hide-on-scroll header and rises with scroll until it reaches the top header
    // height, then stays there; with T=56, H=100: scroll 0 gives 156, scroll 100 gives 56, scroll 130 gives 56.
    val animatedTopHeaderOffset =
        (hideOnScrollHeaderOffset).coerceAtLeast(topHeaderHeightPx)
    // Floored at T - H; with T=56, H=100 it starts at 56 and rises with scroll until it holds at
    // -44 once scroll passes 100.
    val animatedHideOnScrollHeaderOffset =
        (topHeaderHeightPx - scrollHeightPx).coerceAtLeast(-(hideOnScrollHeaderHeightPx - topHeaderHeightPx))

    // Headers are stacked over the scrolling column and shifted via translationY as the content scrolls
    Box(modifier = Modifier.fillMaxWidth()) {
        Column {
            Spacer(Modifier.heightIn(min = topHeaderHeight + secondHeaderHeight))
            Column(Modifier.verticalScroll(scrollState)) {
                // Puts the first content below the hide-on-scroll header's height.
                Spacer(Modifier.heightIn(min = hideOnScrollHeaderHeight))
                scrollableContent()
            }
        }
        Column(Modifier
            .heightIn(
                min = secondHeaderHeight
            )
            .graphicsLayer { translationY = animatedTopHeaderOffset }
        ) { secondHeaderContent() }
        Column(Modifier
            .heightIn(
                min = hideOnScrollHeaderHeight
            )
            .graphicsLayer { translationY = animatedHideOnScrollHeaderOffset }
        ) { hideOnScrollHeaderContent() }
        // Drawn last in the Box, so it covers the headers sliding up beneath it.
        Column(Modifier.heightIn(min = topHeaderHeight)) {
            topHeaderContent()
        }
    }
}
