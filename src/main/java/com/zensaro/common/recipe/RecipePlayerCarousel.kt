/*
 * Lays out a horizontally paged recipe player, with each page's body scrolling vertically and a
 * buttons area and a progress bar drawn over the pages in one Box. The buttons area reports a
 * height through a callback into shared state. Every page then ends with a spacer of that height
 * plus the theme's bottom spacing, so the last content can scroll out from under the overlay.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.unit.dp
import com.zensaro.common.theme.CommonTheme

/**
 * A null pageKey leaves the pager on its default position-based page keys.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RecipePlayerCarousel(
    state: PagerState,
    pageKey: ((index: Int) -> Any)?,
    body: @Composable (pageIndex: Int) -> Unit,
    buttons: @Composable () -> Unit,
    progressbar: @Composable () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Height reported by the buttons area, kept free at the bottom of every page.
        var padding by remember { mutableStateOf(0f.dp) }
        // Placed first in the Box so the later children draw above the pages.
        HorizontalPager(
            state = state,
            modifier = Modifier
                .fillMaxSize(),
            key = pageKey,
            pageContent = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    Arrangement.Top,
                    Alignment.Start,
                ) {
                    body(it)
                    // For example, a reported 60.dp plus a 16.dp bottomSpacing gives a 76.dp
                    // spacer. Before any report, padding is 0 and only bottomSpacing applies.
                    Spacer(modifier = Modifier.fillMaxWidth().height(padding + CommonTheme.dimensions.bottomSpacing))
                }
            }
        )
        // Each callback write to padding is state, so the pages recompose with the new spacer
        // height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .bottomRecipeActions(clearanceHeight = 45.dp) { padding = it }
        ) {
            buttons()
        }
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            progressbar()
        }
    }
}
