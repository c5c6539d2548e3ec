/*
 * Shows a horizontally paged carousel of featured recipes, or a loading or retry message.
 * RecipeCarousel picks the view from the RecipeResult state; only the Data case reaches
 * ShowCarousel, which picks up to seven recipes with a day-of-year seed and sizes the pages from
 * the screen width. ShowCarousel hands each page to RecipeCarouselItem. It keeps its own settled
 * page index, updated when a scroll stops, and passes it down so that only the matching card
 * mounts a video player. Card taps, the bookmark button and the see-all link report back through
 * the caller's callbacks, keyed by universalId or by category id.
 */
@file:OptIn(ExperimentalComposeUiApi::class, ExperimentalPagerApi::class)

package com.syrerex.companion.app.ui.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.times
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.syrerex.common.recipe.BookmarkRecipeButton
import com.syrerex.common.recipe.GuidanceBadge
import com.syrerex.common.recipe.SpacerBadge
import com.syrerex.common.recipe.ScaledAsyncImage
import com.syrerex.common.theme.CommonDimensions
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.widgets.VideoPlayer
import com.syrerex.common.widgets.clickableWithPadding
import com.syrerex.common.widgets.minutes
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.syrerex.common.widgets.ShowRetry
import com.syrerex.common.widgets.WaitingForDataWidget
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.data.FeaturedRecipeData
import com.syrerex.recipe.data.FeaturedShortRecipeData
import com.syrerex.recipe.repository.RecipeResult
import java.util.Calendar
import kotlin.random.Random
import kotlinx.coroutines.flow.drop

@Composable
fun RecipeCarousel(
    featuredRecipeResult: RecipeResult<FeaturedRecipeData?>,
    bookmarkedRecipes: List<SavedRecipe>,
    onRecipeSelected: (String) -> Unit,
    onCategorySelected: (String) -> Unit,
    dimensions: CommonDimensions,
    onRetry: () -> Unit,
    onBookmark: (String, Boolean) -> Unit
) {
    // The Data branch casts the payload to a non-null FeaturedRecipeData. Each of the other three
    // branches puts a 60dp spacer above its message so the message sits below the header area.
    when (featuredRecipeResult) {
        is RecipeResult.Data<*> ->
            ShowCarousel(
                featuredRecipeResult.data as FeaturedRecipeData,
                bookmarkedRecipes,
                onRecipeSelected,
                onCategorySelected,
                onBookmark
            )

        is RecipeResult.Empty<*> -> {
            // Empty is treated as still loading, so a waiting message is shown instead of an empty
            // carousel.
            Column {
                Spacer(Modifier.height(60.dp).fillMaxWidth())
                WaitingForDataWidget(
                    stringResource(R.string.featured_categories_loading_str),
                    Modifier.fillMaxSize().padding(horizontal = dimensions.spacingXXL),
                    Alignment.CenterHorizontally,
                    Arrangement.Center
                )
            }
        }

        is RecipeResult.Error.NetworkError<*> -> {
            // A network failure gets its own message, and onRetry lets the caller request the data
            // again.
            Column {
                Spacer(Modifier.height(60.dp).fillMaxWidth())
                ShowRetry(
                    dimensions.spacingXXL,
                    stringResource(R.string.check_network_connection_msg),
                    onRetry)
            }
        }

        is RecipeResult.Error.OtherError<*>, is RecipeResult.Error.SqliteError<*> -> {
            // SQLite errors and any other errors share one generic message and the same retry
            // callback.
            Column {
                Spacer(Modifier.height(60.dp).fillMaxWidth())
                ShowRetry(
                    dimensions.spacingXXL,
                    stringResource(R.string.other_error),
                    onRetry)
            }
        }
    }
}


/**
 * Draws one square card with an image and an optional video, then the title, the cook time and the
 * guidance badges. index is the page number, and selectedIndex is the settled page from
 * ShowCarousel.
 */
@Composable
fun RecipeCarouselItem(
    // The video player is left out in the inspection (preview) mode
    isPreview: Boolean = LocalInspectionMode.current,
    index: Int,
    selectedIndex: Int,
    recipeItem: FeaturedShortRecipeData,
    isSaved: Boolean,
    cardWidth: Dp,
    openRecipe: (String) -> Unit,
    onBookmark: (String, Boolean) -> Unit
) {
    val dimensions = CommonTheme.dimensions
    val shape = RoundedCornerShape(dimensions.spacingBase)
    // The click handler wraps the whole column, so tapping the title or the badges also opens the
    // recipe.
    val modifier = Modifier.clickableWithPadding(
        PaddingValues(0.dp),
        shape,
        onClick = { openRecipe(recipeItem.universalId) }
    )
    // The whole card opens the recipe by universalId, and bookmarking uses it too.
    Column(modifier) {
        // size(cardWidth) sets both width and height, so the card is square. For example, a
        // 298.8dp card is 298.8dp tall.
        Card(
            modifier = Modifier.clip(shape).size(cardWidth),
            elevation = CardDefaults.cardElevation(defaultElevation = dimensions.cardElevation)
        ) {
            // Children of a Box are drawn in order. The image is at the bottom, the video covers
            // it when present, and the bookmark button stays on top.
            Box {
                ScaledAsyncImage(
                    recipeItem.imageUrl,
                    null,
                    Modifier.fillMaxWidth().fillMaxHeight(),
                    contentScale = ContentScale.Crop
                )
                // Only the page whose index equals the settled selectedIndex gets a player. Pages
                // that are swiped past mid-scroll keep showing the static image.
                if (!isPreview && index == selectedIndex) {
                    VideoPlayer(
                        recipeItem.videoUrl,
                        Modifier.fillMaxWidth().fillMaxHeight(),
                    )
                }
                Box(Modifier.align(Alignment.TopEnd)) {
                    // The button receives the page index. Its callback adds this recipe's
                    // universalId so the caller knows which recipe changed.
                    BookmarkRecipeButton(recipeItem.universalId, index, isSaved) { bookmarked ->
                        onBookmark(recipeItem.universalId, bookmarked)
                    }
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = recipeItem.title,
            modifier = Modifier.width(cardWidth).semantics {
                testTagsAsResourceId = true
                // The tag includes the page index, so UI tests can address each card, for example
                // "txt-recipeCard-2" for the third page.
                testTag = "txt-recipeCard-$index"
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CommonTheme.typography.label
        )
        // The cook-time line and its spacer are skipped when the maximum time is 0 or less, so
        // recipes without timing data show no time.
        if (recipeItem.totalMaxTimeMins > 0) {
            val cookTime: String =
                minutes(
                    recipeItem.totalMinTimeMins,
                    recipeItem.totalMaxTimeMins
                )
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.total_cook_time_str, cookTime),
                style = CommonTheme.typography.caption.copy(color = CommonTheme.colors.textSecondary)
            )
        }
        Spacer(Modifier.height(4.dp))
        Row(
            modifier = Modifier.padding(vertical = dimensions.verticalPadding),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both badges are driven by the same guidance value, placed side by side with 4dp
            // between them.
            GuidanceBadge(recipeItem.guidance, index)
            SpacerBadge(recipeItem.guidance)
        }
    }
}

/**
 * Lays out the header row, the pager and the page indicator, and owns the state that decides which
 * page plays video.
 */
@Composable
fun ShowCarousel(
    featuredCategoryData: FeaturedRecipeData,
    bookMarkedRecipes: List<SavedRecipe>,
    onRecipeSelected: (String) -> Unit,
    onCategorySelected: (String) -> Unit,
    onBookmark: (String, Boolean) -> Unit
) {
    val dimensions = AppTheme.dimensions
    // screenWidthDp is the screen width in dp from the current configuration.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Each page takes 83% of the screen width, capped at maxCarouselWidth
    val cardWidth = min(83 * screenWidth / 100, maxCarouselWidth)
    // This is the width left over beside one card (61.2dp on a 360dp screen). It is used to size
    // the end padding, not as the gap between pages, which is 12dp.
    val itemSpacing = screenWidth - cardWidth
    // Start padding, card and end padding add up to the screen width. With 16dp horizontal padding
    // on a 360dp screen, the end padding is 45.2dp, and the next card peeks into that space.
    val contentPadding = PaddingValues(
        start = dimensions.horizontalPadding,
        end = itemSpacing - dimensions.horizontalPadding
    )
    val pagerState = rememberPagerState()
    // This is kept apart from pagerState.currentPage so that the video switches only after a swipe
    // settles, not on every page change mid-drag.
    val currentPageState = remember { mutableStateOf(0) }
    // Keyed on pagerState, so the collector restarts only if a different pager state object is
    // supplied.
    LaunchedEffect(pagerState) {
        // The first emission is the initial value; only later scroll changes are of interest
        snapshotFlow(pagerState::isScrollInProgress).drop(1).collect { scrollInProgress ->
            if (!scrollInProgress) {
                // Runs when a scroll ends. Whatever page the pager settled on becomes the page
                // that plays video.
                currentPageState.value = pagerState.currentPage
            }
        }
    }
    // Sets the starting value once, because the flow above ignores its first emission and would
    // otherwise leave the initial page unset.
    LaunchedEffect(Unit) {
        currentPageState.value = pagerState.currentPage
    }
    // Seeded with the day of the year, so the featured recipes change once a day
    val dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    // Keyed only on the recipe list, so the shuffle is not redone on recomposition. If the day
    // changes while this stays composed, the old order is kept until the list changes. Lists
    // shorter than seven are shown whole.
    val categoryList = remember(featuredCategoryData.recipes) {
        featuredCategoryData.recipes.shuffled(Random(dayOfYear)).take(7)
    }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = featuredCategoryData.title,
                modifier = Modifier.padding(
                    start = dimensions.horizontalPadding,
                    top = CommonTheme.dimensions.spacingXXL,
                    bottom = CommonTheme.dimensions.spacingXXL
                ).semantics { applyFeaturedTextSemantics() },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The weighted spacer takes up the free width, which pushes the see-all link to the
            // end of the row.
            Spacer(Modifier.weight(1f))
            // Half of spacingXXL becomes a padded touch area around the see-all text.
            val seeAllPadding = CommonTheme.dimensions.spacingXXL / 2
            Text(
                text = stringResource(R.string.category_see_all),
                style = CommonTheme.typography.label,
                color = CommonTheme.colors.accent,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.clickableWithPadding(
                    PaddingValues(seeAllPadding),
                    RoundedCornerShape(dimensions.spacingBase),
                    onClick = { openCategory(onCategorySelected, featuredCategoryData) }
                ).semantics(mergeDescendants = true) { applySeeAllSemantics() },
                maxLines = 1
            )
            // This trims the trailing gap by the touch padding so that the text lines up with
            // horizontalPadding. For example, with 16dp padding and a 24dp spacingXXL, the gap is
            // 16 - 12 = 4dp. The coercion stops the width from going negative.
            Spacer(
                Modifier.width((dimensions.horizontalPadding - seeAllPadding).coerceAtLeast(0.dp))
            )
        }

        // The page count comes from the shuffled list, so every page index in the content lambda
        // is valid for categoryList.
        HorizontalPager(
            count = categoryList.size,
            modifier = Modifier.fillMaxWidth()
                .semantics(mergeDescendants = true) { applyCarouselSemantics() }
                .wrapContentHeight(),
            state = pagerState,
            itemSpacing = 12.dp,
            contentPadding = contentPadding
        ) { page: Int ->
            val recipeItem = categoryList[page]
            RecipeCarouselItem(
                index = page,
                selectedIndex = currentPageState.value,
                recipeItem = recipeItem,
                isSaved = bookMarkedRecipes.any { saved -> saved.recipe.universalId == recipeItem.universalId },
                cardWidth = cardWidth,
                openRecipe = onRecipeSelected,
                onBookmark = onBookmark)
        }
        // The indicator reads pagerState directly, so it moves during a swipe, while the video
        // waits for the scroll to settle.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier.wrapContentSize()
                .align(Alignment.CenterHorizontally)
                .padding(top = dimensions.verticalPadding, bottom = dimensions.verticalPadding),
            activeColor = AppTheme.colors.primary,
            inactiveColor = Color.LightGray
        )
    }
}


/**
 * The see-all link passes the featured category's id, not a recipe id, to onCategorySelected.
 */
private fun openCategory(
    onCategorySelected: (String) -> Unit,
    data: FeaturedRecipeData,
) {
    onCategorySelected(data.id)
}

/**
 * testTagsAsResourceId exposes the tag as a resource id, so UI tests can find the see-all link.
 */
private fun SemanticsPropertyReceiver.applySeeAllSemantics() {
    testTagsAsResourceId = true
    testTag = "btn-carouselSeeAll"
}

private fun SemanticsPropertyReceiver.applyFeaturedTextSemantics() {
    testTagsAsResourceId = true
    testTag = "txt-featured"
}

private fun SemanticsPropertyReceiver.applyCarouselSemantics() {
    testTagsAsResourceId = true
    testTag = "car-recipeCarousel"
}

/**
 * Upper bound for cardWidth, so on wide screens the cards stop growing at 480dp.
 */
private val maxCarouselWidth = 480.dp
