package com.syrerex.common.recipe

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme

/** Pager showing [body] for each page, with [buttons] laid over the pages and [progressbar] aligned at the bottom.
 * Every page ends with a spacer as high as the measured buttons, so the page content can scroll clear of them.
 */
@Composable
fun PlayerCarousel(
    state: PagerState,
    key: ((index: Int) -> Any)?,
    body: @Composable (page: Int) -> Unit,
    buttons: @Composable () -> Unit,
    progressbar: @Composable () -> Unit
) {
    Box(modifier = Modifier
        .fillMaxSize()
    ) {
        // This stays at zero until the buttons are first measured, so the page spacer grows after
        // that measurement.
        var buttonsHeight by remember { mutableStateOf(0.dp) }

        HorizontalPager(
            state = state,
            modifier = Modifier.fillMaxSize(),
            key = key,
        ) { page ->
            Column(modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
            ) {
                body(page)
                // The spacer is the measured button height plus spacingXS. This lets the end of
                // each page scroll above the overlaid buttons.
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(buttonsHeight + CommonTheme.dimensions.spacingXS)
                )
            }
        }
        // This box is declared after the pager, so it draws over the pages, 45dp above the bottom
        // to clear the progress bar. Its measured height, clearance included, feeds buttonsHeight.
        Box(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .onHeightMeasured(45.dp) { buttonsHeight = it }
            .padding(bottom = 45.dp)
        ) {
            buttons()
        }
        // The progress bar is not measured, so pages reserve no space for it.
        Box(modifier = Modifier
            .align(Alignment.BottomCenter)
        ) {
            progressbar()
        }
    }
}

/**
 * Reports the measured height in dp each time the size changes, never less than [minHeight].
 */
@Composable
private fun Modifier.onHeightMeasured(minHeight: Dp, onMeasured: (Dp) -> Unit): Modifier {
    val density = LocalDensity.current
    return onSizeChanged { size -> onMeasured(max(with(density) { size.height.toDp() }, minHeight)) }
}
