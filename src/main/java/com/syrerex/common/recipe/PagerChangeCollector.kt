package com.syrerex.common.recipe

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector
import org.lighthousegames.logging.logging

private val log = logging()

private class PagerChangeCollector(
    private val pagerState: PagerState,
    private val controller: RecipeController,
) : FlowCollector<Boolean> {
    /**
     * Receives the [PagerState]'s scroll-in-progress updates and, once scrolling has stopped,
     * moves the [controller] to the pager's current page.
     */
    override suspend fun emit(value: Boolean) {
        // True means the pager is still scrolling; only the settled page is synced, so pages
        // passed mid-swipe never reach the controller.
        if(value) {
            return
        }
        val x = pagerState.currentPage
        log.debug {
            "pager changed to index: $x"
        }
        // The pager index is mapped to a browsable page before navigating.
        val pages = RecipeController.BrowsablePages(controller)
        // syncs the browsable state to the pager state.
        with(controller) {
            val _x = pages.getBrowsablePage(x)
            gotoPage(_x)
        }
    }
}
