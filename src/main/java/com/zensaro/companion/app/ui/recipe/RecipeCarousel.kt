/*
 * Shows a horizontally paged carousel of featured recipes, or an error or loading message,
 * depending on the state of a recipe result. RecipeCarousel picks what to draw. On data it hands
 * off to ShowCarousel, which keeps only grill-guided recipes (at most seven), sizes each card from
 * the screen width and renders each page with RecipeCarouselItem. ShowCarousel holds a settled
 * page index that changes only when scrolling stops and passes it to every card, so each card's
 * video player can tell whether its page is the one in view. Bookmark state is worked out per card
 * by matching universal ids, and taps are sent back through the callbacks passed in.
 */
package com.zensaro.companion.app.ui.recipe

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
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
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
import com.zensaro.common.recipe.bookmarkRecipeButton
import com.zensaro.common.recipe.guidanceBadge
import com.zensaro.common.recipe.scaledAsyncImage
import com.zensaro.common.recipe.skillLevelBadge
import com.zensaro.common.theme.CommonDimensions
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.widgets.CarouselVideoPlayer
import com.zensaro.common.widgets.clickable
import com.zensaro.common.widgets.formatDuration
import com.zensaro.companion.app.ui.widgets.errorWidget
import com.zensaro.companion.app.ui.widgets.loadingWidget
import com.zensaro.companion.theme.AppTheme
import com.zensaro.recipe.GuidanceType
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.data.FeaturedRecipeData
import com.zensaro.recipe.data.FeaturedShortRecipeData
import com.zensaro.recipe.repository.RecipeResult
import com.syrerex.connect.R
import kotlinx.coroutines.flow.drop

/**
 * Upper bound on card width for wide screens: on a 720dp-wide screen, 83% is 597.6dp, so the card
 * is held to 480dp.
 */
private val maxCardWidth = 480.dp

@Composable
fun RecipeCarousel(
    featuredRecipeResult: RecipeResult,
    bookmarkedRecipes: List<SavedRecipe>,
    onRecipeSelected: (String) -> Unit,
    onCategorySelected: (String) -> Unit,
    dimensions: CommonDimensions,
    onRetry: () -> Unit,
    onBookmark: (universalId: String, isBookmarked: Boolean) -> Unit
) {
    // Result subtypes not listed below fall to the else branch and draw nothing.
    when (featuredRecipeResult) {
        is RecipeResult.Data -> {
            // The Data branch requires a FeaturedRecipeData payload; the cast throws if the
            // payload is any other type.
            ShowCarousel(
                featuredRecipeResult.data as FeaturedRecipeData,
                bookmarkedRecipes,
                onRecipeSelected,
                onCategorySelected,
                onBookmark
            )
        }

        is RecipeResult.Error.SqliteError,
        is RecipeResult.Error.OtherError   -> {
            // SQLite and other errors share one generic message and a retry action; the 60dp
            // spacer pushes the message down the screen.
            Column {
                Spacer(modifier = Modifier.height(60.dp).fillMaxWidth())
                errorWidget(
                    dimensions.basePadding,
                    stringResource(R.string.other_error),
                    onRetry
                )
            }

        }

        is RecipeResult.Error.NetworkError -> {
            // Same layout as the generic error, but with a message asking the user to check the
            // network.
            Column {
                Spacer(modifier = Modifier.height(60.dp).fillMaxWidth())
                errorWidget(
                    dimensions.basePadding,
                    stringResource(R.string.check_network_connection_msg),
                    onRetry
                )
            }
        }

        is RecipeResult.Empty              -> {
            // An Empty result is treated as still loading, so a loading message fills the width
            // inside the base padding.
            Column {
                Spacer(modifier = Modifier.height(60.dp).fillMaxWidth())
                loadingWidget(
                    stringResource(R.string.featured_categories_loading_str),
                    Modifier
                        .fillMaxSize()
                        .padding(horizontal = dimensions.basePadding),
                    Alignment.CenterHorizontally,
                    Arrangement.Center
                )
            }
        }

        else                               -> Unit
    }
}

/**
 * Draws one carousel page: a square media card of cardWidth, a one-line title, an optional
 * cook-time line and a row of guidance and skill badges. The whole column is clickable.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RecipeCarouselItem(
    pageIndex: Int,
    currentPage: Int,
    recipeItem: FeaturedShortRecipeData,
    isBookmarked: Boolean,
    cardWidth: Dp,
    openRecipe: (String) -> Unit,
    onBookmark: (universalId: String, isBookmarked: Boolean) -> Unit
) {
    val dimensions = CommonTheme.dimensions

    val cardShape = RoundedCornerShape(dimensions.roundedCorner)
    Column(
        modifier = Modifier
            .clickable(PaddingValues(0.dp), cardShape) {
                // Opening a recipe passes its id, while bookmarking below passes its universalId.
                openRecipe(recipeItem.id)
            }
    ) {
        // Main recipe media thumbnails card
        Surface(
            modifier = Modifier
                .clip(cardShape)
                .size(cardWidth),
            elevation = dimensions.cardElevation,
        ) {
            // Children are stacked in declaration order. The video player draws over the still
            // image, and the bookmark button is declared last so it stays on top and can still be
            // tapped.
            Box {
                scaledAsyncImage(
                    imageUrl = recipeItem.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    contentScale = ContentScale.Crop
                )
                // Recipe video
                CarouselVideoPlayer(
                    videoUrl = recipeItem.videoUrl,
                    modifier = Modifier
                        .fillMaxWidth().fillMaxHeight(),
                    index = pageIndex,
                    currentPage = currentPage
                )
                // Places the bookmark button in the card's top-right corner.
                Box(modifier = Modifier.align(Alignment.TopEnd)) {
                    bookmarkRecipeButton(
                        recipeUniversalID = recipeItem.universalId,
                        index = pageIndex,
                        isBookmarked = isBookmarked
                    ) {
                        // The button's lambda argument is the new bookmark state, which is
                        // forwarded together with the recipe's universal id.
                        onBookmark(recipeItem.universalId, it)
                    }
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        // MARK: Title text
        Text(
            text = recipeItem.title,
            modifier = Modifier
                .width(cardWidth)
                .semantics {
                    testTagsAsResourceId = true
                    // The tag carries the page index, e.g. page 2 gives "txt-recipeCard-2", so
                    // tests can address each card.
                    testTag = "txt-recipeCard-$pageIndex"
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CommonTheme.typography.body
        )
        // Show total cook time only if valid
        val maxTime = recipeItem.totalMaxTimeMins
        // A maximum time of zero or less hides both the cook-time line and its spacer.
        if (maxTime > 0) {
            val formatted = formatDuration(
                recipeItem.totalMinTimeMins,
                recipeItem.totalMaxTimeMins
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(
                    R.string.total_cook_time_str,
                    formatted
                ),
                style = CommonTheme.typography.caption.copy(color = CommonTheme.colors.secondaryText)
            )
        }
        // MARK: Recipe badges
        Spacer(Modifier.height(4.dp))
        // The badges follow the time line and are spaced 4dp apart; each gets the page index as
        // well.
        Row(
            modifier = Modifier
                .padding(vertical = dimensions.itemPadding),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Badge aligned to left
            guidanceBadge(
                guidanceType = recipeItem.guidance,
                index = pageIndex
            )
            skillLevelBadge(
                skillLevelType = recipeItem.skillLevel,
                index = pageIndex
            )
        }
    }
}

/**
 * Builds the carousel: a header row with the category title and a see-all link, the pager of
 * recipe cards and a page indicator underneath.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ShowCarousel(
    featuredCategoryData: FeaturedRecipeData,
    bookMarkedRecipes: List<SavedRecipe>,
    onRecipeSelected: (String) -> Unit,
    onCategorySelected: (String) -> Unit,
    onBookmark: (universalId: String, isBookmarked: Boolean) -> Unit
) {
    val dims = AppTheme.dimensions
    // A fresh list is built on every composition and filled with the filtered recipes further
    // down.
    val recipeList = mutableListOf<FeaturedShortRecipeData>()
    // Determine responsive card width
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // The card takes 83% of the screen width, capped at maxCardWidth. For example, a 360dp screen
    // gives 298.8dp, leaving 61.2dp of edge padding.
    val cardWidth = min(83 * screenWidth / 100, maxCardWidth)
    val edgePadding = (screenWidth - cardWidth)
    // The pager's left inset matches the theme's horizontal padding, and the rest of the leftover
    // width goes on the right, so part of the next card shows. With 16dp padding on a 360dp
    // screen, the right inset is 45.2dp.
    val horizontalPadding = PaddingValues(
        start = dims.horizontalPadding,
        end = edgePadding - dims.horizontalPadding
    )

    val pagerState = rememberPagerState()
    // Separate from pagerState.currentPage, which changes during a swipe; this value only changes
    // once a swipe settles.
    var currentPage by remember { mutableStateOf(0) }
    // Always track the pager's currentPage after scroll ends
    LaunchedEffect(pagerState) {
        // drop(1) skips the first value the flow emits, so only real changes of scrolling state
        // get through; each switch to not-scrolling copies the settled page.
        snapshotFlow { pagerState.isScrollInProgress }.drop(1).collect { scrolling ->
            if (!scrolling) {
                currentPage = pagerState.currentPage
            }
        }
    }
    // Also handle initial load
    LaunchedEffect(Unit) {
        // Sets the page once on first composition, since the scroll collector above ignores the
        // starting state.
        currentPage = pagerState.currentPage
    }
    // Filter grill recipes and keep up to 7 items
    featuredCategoryData.recipes.filter { recipe ->
        recipe.guidance == GuidanceType.GRILL_IMAGE
                || recipe.guidance == GuidanceType.GRILL_VIDEO
                || recipe.guidance == GuidanceType.GRILL_NO_MEDIA
    }.takeIf { it.isNotEmpty() }?.let { recipeList.addAll(it) }
    // remember compares keys with equals, so the capped list is rebuilt only when the filtered
    // contents change. Ten grill recipes give the first seven, three give all three.
    val recipes = remember(recipeList) {
        if (recipeList.isNotEmpty()) recipeList.subList(0, recipeList.size.coerceAtMost(7)) else emptyList()
    }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // MARK: Featured Category title
            Text(
                text = featuredCategoryData.title,
                modifier = Modifier
                    .padding(
                        start = dims.horizontalPadding,
                        top = CommonTheme.dimensions.basePadding,
                        bottom = CommonTheme.dimensions.basePadding
                    )
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = "txt-featured"
                    },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The weighted spacer takes up the free width, pushing see-all to the end of the row.
            Spacer(Modifier.weight(1f))
            // Half of the base padding is used as the link's click padding; the trailing spacer
            // below takes it back off the theme padding.
            val seeAllPadding = CommonTheme.dimensions.basePadding / 2
            // MARK: Featured Carousel see all
            Text(
                text = stringResource(R.string.category_see_all),
                modifier = Modifier
                    .clickable(PaddingValues(seeAllPadding), RoundedCornerShape(dims.roundedCorner)) {
                        // See-all reports the category's id, not a recipe id.
                        onCategorySelected(featuredCategoryData.id)
                    }
                    .semantics(mergeDescendants = true) {
                        testTagsAsResourceId = true
                        testTag = "btn-carouselSeeAll"
                    },
                color = CommonTheme.colors.accent,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CommonTheme.typography.body
            )
            // Lines the link's right edge up with the theme padding. With 16dp padding and a 16dp
            // base, the click padding is 8dp and the spacer is 8dp; the width is clamped at zero
            // if the click padding is larger.
            Spacer(Modifier.width((dims.horizontalPadding - seeAllPadding).coerceAtLeast(0.dp)))
        }
        // The page count follows the capped list, so no grill recipes means an empty pager.
        HorizontalPager(
            count = recipes.size,
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = true) {
                    testTagsAsResourceId = true
                    testTag = "car-recipeCarousel"
                }
                .wrapContentHeight(),
            state = pagerState,
            itemSpacing = 12.dp,
            contentPadding = horizontalPadding
        ) { index ->
            val sliderItem = recipes[index]
            // A card counts as bookmarked when any saved recipe's id equals this recipe's
            // universalId.
            val isBookmarked = bookMarkedRecipes.any { it.recipe.id == sliderItem.universalId }
            // Receives the settled page rather than the live pager page, so video playback
            // switches only after a swipe ends.
            RecipeCarouselItem(
                index,
                currentPage,
                sliderItem,
                isBookmarked,
                cardWidth,
                onRecipeSelected,
                onBookmark
            )
        }
        // The indicator reads pagerState directly, so it moves live during a swipe, unlike
        // currentPage.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterHorizontally)
                .padding(top = dims.itemPadding, bottom = dims.itemPadding),
            activeColor = AppTheme.colors.accent,
            inactiveColor = Color.LightGray
        )
    }
}
