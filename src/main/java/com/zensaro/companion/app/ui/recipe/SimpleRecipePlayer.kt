/*
 * Plays a recipe as a full-screen horizontal pager that holds only the steps whose hasText() is
 * true, under a top bar showing the title. recipe.steps is filtered into textSteps, and the
 * pager's page count is read from that list. The carousel draws each step with its 1-based number.
 * The footer swaps between Previous/Next buttons and a Done button depending on whether the pager
 * can still scroll forward, and a progress bar overlays the footer. The navigation buttons animate
 * the pager one page at a time through a coroutine scope tied to the composition, and both the
 * back arrow and Done call onClose.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zensaro.common.recipe.RecipePlayerCarousel
import com.zensaro.common.recipe.backgroundGradient
import com.zensaro.common.recipe.mediaPageContent
import com.zensaro.common.recipe.recipeProgressBar
import com.zensaro.common.recipe.fullWidthButton
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.accentColor
import com.zensaro.companion.theme.AppTheme
import com.zensaro.recipe.Recipe
import com.syrerex.connect.R
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging

private val log = logging()

/**
 * Renders the whole player for one recipe; the caller decides what closing means through onClose.
 * The progress bar gets currentPage + 1 as both its page and its step, out of textSteps.size, so
 * it counts text steps and not all of recipe.steps. For example, with 5 steps of which 3 have
 * text, the third text page shows as 3 of 3.
 */
@Composable
fun SimpleRecipePlayer(
    recipe: Recipe,
    onClose: () -> Unit
) {
    // Surface fills the screen and supplies the background behind the top bar, carousel and footer
    // column.
    Surface(modifier = Modifier.fillMaxSize()) {
        // textSteps is rebuilt on every recomposition, and the pager's page count lambda reads its
        // size. Pages and the progress bar therefore count only text steps, shown 1-based (each
        // page from its own index, the progress bar from currentPage).
        Column {
            // Top bar with the recipe title and a navigation button that calls `onClose`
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
                        // The content description comes from a string resource so accessibility
                        // services can announce the back action, and the tint comes from AppTheme.
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            stringResource(R.string.back_button_accessibility),
                            tint = AppTheme.colors.icon
                        )
                    }
                },
                backgroundColor = CommonTheme.colors.primaryContainer,
                elevation = 0.dp
            )
            // List of text-containing steps we'll scroll through
            val textSteps = recipe.steps.filter { it.hasText() }
            // Pager state to scroll through horizontal pages
            val pagerState = rememberPagerState(initialPage = 0) { textSteps.size }

            // Carousel that renders the content of each step and allows paging between them
            RecipePlayerCarousel(
                pagerState = pagerState,
                pageContent = { index ->
                    // Show the text-containing step for this page
                    val step = textSteps[index]
                    mediaPageContent(
                        step = step,
                        stepNumber = index + 1,
                        stepCount = textSteps.size,
                        isSimpleRecipe = true,
                        recipe = recipe
                    )
                },
                footerContent = {
                    // Navigation buttons below the carousel
                    val coroutineScope = rememberCoroutineScope()
                    val backgroundColors = ButtonDefaults.buttonColors(
                        backgroundColor = accentColor,
                        contentColor = Color.White,
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = CommonTheme.dimens.horizontalPadding),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // canScrollForward is false on the last page. For example, with 3 text
                        // steps, page index 2 shows only the Done button in place of Previous and
                        // Next. With a single text step the pager can never scroll forward, so
                        // Done appears at once.
                        if (!pagerState.canScrollForward) {
                            // "Done" button on the last page closes the player
                            fullWidthButton(
                                R.string.done,
                                onClick = onClose,
                                buttonColors = backgroundColors
                            )
                        } else {
                            // Previous step button on all but last page
                            PreviousButton(
                                buttonColors = backgroundColors,
                                enabled = pagerState.canScrollBackward,
                                onClick = {
                                    coroutineScope.launch {
                                        // Previous is enabled only while canScrollBackward is
                                        // true, so on page 0 this button is disabled and does not
                                        // ask for page -1. The launch runs in the scope from
                                        // rememberCoroutineScope, so the animation is cancelled if
                                        // the footer leaves the composition.
                                        pagerState.animateScrollToPage(pagerState.currentPage - 1)
                                    }
                                }
                            )
                            // Next button on all but last page
                            NextButton(
                                buttonColors = backgroundColors,
                                onClick = {
                                    coroutineScope.launch {
                                        // Next is shown only while the pager can scroll forward,
                                        // so this target stays at or below the last index. For
                                        // example, on page 1 of 3 pages it targets page 2. After
                                        // that scroll, canScrollForward turns false and the footer
                                        // recomposes to show Done.
                                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                    }
                                }
                            )
                        }
                    }
                },
                footerOverlayContent = {
                    // Render persistent progress bar along top of the Row
                    val currentStepString = pagerState.currentPage + 1
                    recipeProgressBar(
                        currentPage = currentStepString,
                        currentStep = currentStepString,
                        textStepCount = textSteps.size,
                        modifier = Modifier
                            .backgroundGradient(CommonTheme.colors.primaryContainer)
                            .height(45.dp)
                            .fillMaxWidth()
                            .padding(
                                vertical = CommonTheme.dimens.verticalPadding,
                                horizontal = CommonTheme.dimens.horizontalPadding
                            ),
                        color = accentColor
                    )
                }
            )
        }
    }
}

/**
 * Held as a top-level lambda so every NextButton passes the same content instance. It places the
 * label first and the forward arrow after it, padded from the text. The icon's own content
 * description is the separate "next" string.
 */
private val nextStepButtonContent: @Composable RowScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.next_step))
        Icon(
            Icons.AutoMirrored.Filled.ArrowForward,
            stringResource(R.string.next),
            modifier = Modifier.padding(start = CommonTheme.dimens.horizontalPadding)
        )
    }
}

/**
 * Mirrors the next-step layout in reverse: the back arrow comes first and the label after it, with
 * the padding on the text rather than the icon.
 */
private val previousStepButtonContent: @Composable RowScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            stringResource(R.string.previous)
        )
        Text(
            modifier = Modifier.padding(start = CommonTheme.dimens.horizontalPadding),
            text = stringResource(R.string.previous_step)
        )
    }
}

/**
 * Always enabled, because the caller hides this button on the last page instead of disabling it.
 * The modifier defaults to an empty Modifier when the caller passes none.
 */
@Composable
private fun NextButton(
    buttonColors: ButtonColors,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = true,
        colors = buttonColors,
        content = nextStepButtonContent
    )
}

/**
 * Unlike NextButton, enabled comes from the caller, which passes the pager's canScrollBackward so
 * the button greys out on the first page.
 */
@Composable
private fun PreviousButton(
    buttonColors: ButtonColors,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = buttonColors,
        content = previousStepButtonContent
    )
}
