/*
 * Shows a recipe full screen as a series of steps, with a top bar that holds the title and a close
 * icon, and a carousel that shows only the steps that have a title or description. A single pager
 * state is shared by the carousel body, the button row and the progress bar. The body shows the
 * page at that index, and the progress bar gets the current page plus one as both its first and
 * second values. The button row swaps Previous and Next for a Done button once the pager cannot
 * move forward. Both the close icon and the Done button call onClose, so the caller decides what
 * closing means.
 */
package com.syrerex.companion.app.ui.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrerex.common.recipe.PlayerCarousel
import com.syrerex.common.recipe.RecipeProgressBar
import com.syrerex.common.recipe.MediaPageContent
import com.syrerex.common.recipe.backgroundGradient
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.Slate
import com.syrerex.common.widgets.NextButton
import com.syrerex.common.widgets.PreviousButton
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.recipe.Recipe
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because TopAppBar and TopAppBarDefaults are marked experimental in Material
 * 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SimpleRecipePlayer(
    recipe: Recipe,
    onClose: () -> Unit
){
    Surface(
        modifier = Modifier.fillMaxSize()
    ){
        Column {
            TopAppBar(
                title = {
                    Text(
                        text = recipe.title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTheme.typography.title
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onClose) {
                        // A null content description leaves the icon without a label of its own
                        // for accessibility services.
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = CommonTheme.colors.background
                )
            )

            // The filter keeps the steps in their original order, and page indexes refer to this
            // list, not to recipe.steps. For example, with five steps where the second and fourth
            // have neither title nor description, there are three pages, and page 1 shows the
            // third original step.
            val stepsWithTitleOrDescription = recipe.steps.filter { step ->
                step.hasTitleOrDescription
            }
            // The page count is supplied as a lambda, so the pager reads the size of the filtered
            // list each time it asks. With no matching steps the count is zero.
            val pagerState =
                rememberPagerState(initialPage = 0, pageCount = { stepsWithTitleOrDescription.size })

            // The body turns the zero-based page into the one-based step number. For example, page
            // 0 of 3 is passed to MediaPageContent as 1 and 3.
            PlayerCarousel(
                pagerState,
                null,
                body = { page ->
                    MediaPageContent(
                        stepsWithTitleOrDescription[page],
                        page + 1,
                        stepsWithTitleOrDescription.size,
                        true,
                        recipe
                    )
                },
                buttons = {
                    val coroutineScope = rememberCoroutineScope()
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = CommonTheme.spacing.horizontalPadding),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Both step buttons use these colors. The disabled colors only take effect
                        // on Previous, because it is the only button given an enabled flag.
                        val buttonColors = ButtonDefaults.buttonColors(
                            containerColor = Slate,
                            contentColor = AppTheme.colors.textOnAccent,
                            disabledContentColor = AppTheme.colors.textOnAccent,
                            disabledContainerColor = AppTheme.colors.disabled
                        )
                        // On the last page the step buttons give way to a button that closes the player.
                        if (!pagerState.canScrollForward) {
                            // The button fills the row's width so it is not placed by SpaceBetween
                            // as one of two items. With a single page, this is the only button
                            // ever shown.
                            PrimaryButton(
                                text = stringResource(R.string.done),
                                onClick = onClose,
                                modifier = Modifier.fillMaxWidth()
                            )
                        } else {
                            // On the first page the pager cannot scroll backward, so Previous
                            // shows in its disabled colors.
                            PreviousButton(
                                enabled = pagerState.canScrollBackward,
                                colors = buttonColors,
                                onClick = {
                                    coroutineScope.launch {
                                        // animateScrollToPage is a suspend function, so it runs in
                                        // the scope remembered for this button row rather than
                                        // inside the click handler itself.
                                        pagerState.animateScrollToPage(pagerState.currentPage - 1)
                                    }
                                }
                            )
                            // Next has no enabled flag because this branch only appears while the
                            // pager can still scroll forward.
                            NextButton(
                                colors = buttonColors,
                                onClick = {
                                    coroutineScope.launch {
                                        // On page 1 of 3, this animates to page 2. The pager can
                                        // then no longer scroll forward, so the row shows the Done
                                        // button instead.
                                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                    }
                                }
                            )
                        }
                    }
                },
                progressbar = {
                    val backgroundColor = CommonTheme.colors.background
                    RecipeProgressBar(
                        pagerState.currentPage + 1,
                        pagerState.currentPage + 1,
                        stepsWithTitleOrDescription.size,
                        Modifier
                            .backgroundGradient(backgroundColor)
                            .height(45.dp)
                            .fillMaxWidth()
                            .padding(
                                vertical = CommonTheme.spacing.verticalPadding,
                                horizontal = CommonTheme.spacing.horizontalPadding
                            ),
                        Slate
                    )
                }
            )
        }
    }
}
