/*
 * Shows a horizontally paged carousel of promoted content when the result holds data, and shows
 * nothing when it is an error or empty. PromotedContentCarousel works out a tile width from the
 * screen width. It keeps a copy of the pager's page that is updated only once scrolling has
 * settled, and passes that page to every PromotedContentTile so a tile's video player can compare
 * it with its own page index. Each tile stacks a title, an image card with an optional video over
 * it, a tagline and a headline. A tap goes to handlePromoItemClick, which first reports the item
 * and then routes it by subtype to one navigation callback.
 */
package com.syrerex.companion.app.ui.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.syrerex.common.recipe.ScaledAsyncImage
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.JuneCommonDimensions
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.ui.toLocaleUppercase
import com.syrerex.common.widgets.CarouselVideoPlayer
import com.syrerex.common.widgets.largerClickable
import com.syrerex.companion.theme.AppTheme
import com.syrerex.recipe.repository.CollectionPromotedContentItem
import com.syrerex.recipe.repository.EmailCapturePromotedContentItem
import com.syrerex.recipe.repository.PromotedContentItem
import com.syrerex.recipe.repository.RecipePromotedContentItem
import com.syrerex.recipe.repository.RecipeResult
import com.syrerex.recipe.repository.UrlPromotedContentItem
import kotlinx.coroutines.flow.drop
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.min

/**
 * Upper limit on tile width, so tiles stop growing on wide screens.
 */
private val maxCarouselWidth = 480.dp

@OptIn(ExperimentalPagerApi::class)
@Composable
fun PromotedContentCarousel(
    promotedContentResult: RecipeResult<List<PromotedContentItem>>,
    goToRecipe: (recipeId: String) -> Unit,
    goToCollection: (collectionId: String) -> Unit,
    goToUrl: (url: String) -> Unit,
    goToEmailCaptureFlow: () -> Unit,
    onPromoItemClicked: (PromotedContentItem) -> Unit
) {
    when (promotedContentResult) {
        is RecipeResult.Data -> {
            val items = promotedContentResult.data
            val dimensions = AppTheme.dimensions
            val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
            // Tiles take 83% of the screen width, capped at maxCarouselWidth. For example, a 360dp
            // screen gives 298.8dp, while an 800dp screen gives 664dp, which is capped to 480dp.
            val carouselWidth = min(screenWidthDp * 83 / 100, maxCarouselWidth)
            // Horizontal space left over beside one tile, for example 360 - 298.8 = 61.2dp, which
            // the pager uses as its total content padding.
            val sidePadding = screenWidthDp - carouselWidth
            val pagerState = rememberPagerState()
            // Kept apart from pagerState.currentPage so tiles see a new page only after a swipe
            // finishes, not while it is in progress.
            val currentPage = remember { mutableStateOf(0) }

            // Update the current page once scrolling has settled.
            LaunchedEffect(pagerState) {
                // drop(1) skips the value the flow first emits, so only later changes are
                // collected. Each time scrolling stops, the pager's current page is copied into
                // currentPage.
                snapshotFlow { pagerState.isScrollInProgress }
                    .drop(1)
                    .collect {
                        if (it.not()) {
                            currentPage.value = pagerState.currentPage
                        }
                    }
            }

            // Sets the first value of currentPage, because the flow above drops its first emission
            // and would not copy the page until a scroll ends.
            LaunchedEffect(Unit) {
                currentPage.value = pagerState.currentPage
            }

            Spacer(modifier = Modifier.size(JuneCommonDimensions.spacerHeight))

            // Start padding is spacingM and end padding is sidePadding - spacingM, so the two add
            // up to sidePadding. When the pager fills the screen width, each page is then about
            // carouselWidth wide, and the next tile shows in the end padding.
            HorizontalPager(
                count = items.size,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                state = pagerState,
                itemSpacing = 12.dp,
                contentPadding = PaddingValues(
                    start = dimensions.spacingM,
                    end = sidePadding - dimensions.spacingM
                ),
            ) { page ->
                PromotedContentTile(
                    items[page],
                    carouselWidth,
                    page,
                    currentPage.value,
                    goToRecipe,
                    goToCollection,
                    goToUrl,
                    goToEmailCaptureFlow,
                    onPromoItemClicked
                )
            }
        }

        is RecipeResult.Error<*> -> {}

        is RecipeResult.Empty<*> -> {}
    }
}

/**
 * Lays out one tile at the given width. page and currentPage are used only by the video player,
 * and all the callbacks are handed on to handlePromoItemClick.
 */
@Composable
fun PromotedContentTile(
    item: PromotedContentItem,
    width: Dp,
    page: Int,
    currentPage: Int,
    goToRecipe: (recipeId: String) -> Unit,
    goToCollection: (collectionId: String) -> Unit,
    goToUrl: (url: String) -> Unit,
    goToEmailCaptureFlow: () -> Unit,
    onPromoItemClicked: (PromotedContentItem) -> Unit
) {
    val theme = CommonTheme
    val dimensions = theme.dimensions
    val shape = RoundedCornerShape(dimensions.spacingBase)
    // The whole column is one click target, clipped to the same rounded shape as the card.
    Column(
        modifier = Modifier.largerClickable(
            PaddingValues(0.dp),
            shape = shape,
            onClick = {
                handlePromoItemClick(
                    onPromoItemClicked,
                    item,
                    goToUrl,
                    goToRecipe,
                    goToCollection,
                    goToEmailCaptureFlow
                )
            }
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null title is shown as an empty string. The title is upper-cased and cut to one line
        // with an ellipsis.
        Text(
            text = (item.title ?: "").toLocaleUppercase(),
            modifier = Modifier.width(width),
            color = AppTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            minLines = 1,
            style = theme.typography.headline,
        )

        Spacer(modifier = Modifier.size(8.dp))

        // Height is half the width, giving a 2:1 frame. For example, a tile 298.8dp wide has a
        // card 149.4dp tall.
        Card(
            modifier = Modifier
                .clip(shape)
                .width(width)
                .height(width / 2),
            elevation = CardDefaults.cardElevation(defaultElevation = dimensions.cardElevation)
        ) {
            Box(modifier = Modifier) {
                // The image fills the card and is cropped to the frame. It is drawn first, so a
                // video player added after it sits on top.
                ScaledAsyncImage(
                    item.imageUrl,
                    null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    contentScale = ContentScale.Crop
                )

                // The video is added only when videoUrl is non-null. Otherwise the tile shows just
                // the image.
                item.videoUrl?.let { videoUrl ->
                    CarouselVideoPlayer(
                        url = videoUrl,
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        pageIndex = page,
                        currentPage = currentPage
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = (item.tagline ?: "").toLocaleUppercase(),
            modifier = Modifier
                .width(width)
                .alpha(ContentAlpha.medium),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            minLines = 1,
            style = theme.typography.body1,
        )

        // minLines and maxLines are both 2, so the headline always takes two lines of height and
        // tiles with short headlines keep the same height as the rest.
        Text(
            text = (item.headline ?: "").toLocaleUppercase(),
            modifier = Modifier.width(width),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2,
            style = theme.typography.caption.copy(fontSize = 28.sp),
        )
    }
}

/**
 * onPromoItemClicked always runs before any navigation. The when is a statement, so an item that
 * matches none of the four subtypes is reported but does not navigate.
 */
private fun handlePromoItemClick(
    onPromoItemClicked: (PromotedContentItem) -> Unit,
    item: PromotedContentItem,
    goToUrl: (url: String) -> Unit,
    goToRecipe: (recipeId: String) -> Unit,
    goToCollection: (collectionId: String) -> Unit,
    goToEmailCaptureFlow: () -> Unit
) {
    onPromoItemClicked(item)

    when (item) {
        is CollectionPromotedContentItem -> goToCollection(item.collectionId)

        is RecipePromotedContentItem -> goToRecipe(item.recipeId)

        is UrlPromotedContentItem -> goToUrl(item.url)

        is EmailCapturePromotedContentItem -> goToEmailCaptureFlow()
    }
}
