/*
 * Shows a swipeable "what's new" carousel. Items arrive as a flow from a Hilt-provided view model
 * and are collected into Compose state. Each item becomes one pager page with an image, a subtitle
 * and a description, under an app bar whose close icon calls the caller's lambda. A dot indicator
 * below the pager reads the same pager state, so it follows the current page. ShowWhatsNewScreen
 * wraps the screen in a forced light theme with a close action that does nothing.
 */
package com.zensaro.companion.app.ui.whatsnew

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.zensaro.common.theme.CommonTheme
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AppBar
import com.syrerex.connect.R
import org.lighthousegames.logging.logging

/**
 * The model parameter keeps its default here, so the view model is still obtained through
 * hiltViewModel and needs a Hilt-enabled host.
 */
@Composable
fun ShowWhatsNewScreen() {
    AppTheme(darkTheme = false) {
        WhatsNewScreen(
            closeView = {}
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class, ExperimentalPagerApi::class)
@Composable
fun WhatsNewScreen(
    model: WhatsNewViewModel = hiltViewModel(),
    closeView: () -> Unit
) {
    logging()
    // The initial empty list covers the time before the flow first emits, so the first frames show
    // only the app bar and an empty surface.
    val items by model.whatsNewItems.collectAsState(initial = emptyList())
    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.whats_new_screen_title),
                icon = Icons.Default.Close,
                onCloseView = closeView
            )
        },
        content = { innerPadding ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // This guard means the pager is never built with a count of zero. The pager state
                // is remembered inside the branch, so if the list becomes empty and later fills
                // again, a new state is created starting at page 0.
                if (items.isNotEmpty()) {
                    val pagerState = rememberPagerState()
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .semantics {
                                // Expose test tags as resource ids for UI automation
                                testTagsAsResourceId = true
                                // This single tag covers the whole carousel column, so UI tests
                                // can wait for it to tell when items have loaded.
                                testTag = "dgd-whatsNewPage"
                            }
                    ) {
                        // weight(1f) gives the pager all the height left after the spacer and the
                        // indicator. Page indices run from 0 to items.size - 1, so items[page]
                        // stays in range; for example, three items give pages 0, 1 and 2.
                        HorizontalPager(
                            count = items.size,
                            modifier = Modifier
                                .fillMaxSize()
                                .weight(1f),
                            state = pagerState
                        ) { page ->
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState()),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The image fills the page width and keeps its aspect ratio. A
                                // null contentDescription makes it decorative for accessibility.
                                // Each page has its own vertical scroll state, so long text
                                // scrolls inside the page instead of pushing the indicator off
                                // screen.
                                Image(
                                    painter = painterResource(items[page].imageResId),
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxWidth(),
                                    contentScale = ContentScale.FillWidth
                                )
                                Spacer(Modifier.height(CommonTheme.dimensions.sectionSpacing))
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = CommonTheme.dimensions.horizontalPadding)
                                ) {
                                    // mergeDescendants folds the text's semantics into one node
                                    // that carries the tag. Every composed page uses the same tag,
                                    // so a test may find more than one match while neighbouring
                                    // pages are composed.
                                    Text(
                                        text = items[page].subtitle,
                                        modifier = Modifier.semantics(mergeDescendants = true) {
                                            testTagsAsResourceId = true
                                            testTag = "txt-subtitle"
                                        },
                                        style = AppTheme.typography.subtitle
                                    )
                                    Spacer(Modifier.height(8.dp))
                                    Text(
                                        text = items[page].description,
                                        modifier = Modifier.semantics(mergeDescendants = true) {
                                            testTagsAsResourceId = true
                                            testTag = "txt-description"
                                        },
                                        style = AppTheme.typography.body
                                    )
                                }
                            }
                        }
                        Spacer(Modifier.height(CommonTheme.dimensions.sectionSpacing))
                        // The indicator shares pagerState with the pager, so the active dot moves
                        // as the user swipes. Inactive dots are always light grey, while the
                        // active dot takes the theme's primary colour.
                        HorizontalPagerIndicator(
                            pagerState = pagerState,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(bottom = CommonTheme.dimensions.sectionSpacing),
                            activeColor = AppTheme.colors.primary,
                            inactiveColor = Color.LightGray
                        )
                    }
                }
            }
        }
    )
}
