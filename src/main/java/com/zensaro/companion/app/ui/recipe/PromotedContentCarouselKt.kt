/*
 * Renders a horizontally paged row of promoted-content cards from a repository result, and draws
 * nothing when the result is Empty or Error. The carousel sizes each card from the screen width
 * and pads the pager so the next card peeks in, then hands each item to PromotedContentTile. It
 * keeps a settled page index that changes only when a scroll ends, and passes it to every tile's
 * video player along with that tile's own index. Tapping a tile first reports the item's debug
 * key, description and counter, then routes to the handler matching the item's concrete type.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Surface
import androidx.compose.material.Text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

import com.zensaro.common.recipe.scaledAsyncImage
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.JuneCommonDimensions
import com.zensaro.common.widgets.VideoPlayer
import com.zensaro.common.widgets.roundedClickable
import com.zensaro.companion.theme.AppTheme
import com.zensaro.recipe.repository.CollectionPromotedContentItem
import com.zensaro.recipe.repository.EmailCapturePromotedContentItem
import com.zensaro.recipe.repository.PromotedContentItem
import com.zensaro.recipe.repository.RecipePromotedContentItem
import com.zensaro.recipe.repository.RecipeResult
import com.zensaro.recipe.repository.UrlPromotedContentItem

import kotlinx.coroutines.flow.drop

/**
 * Upper bound on one card's width, so cards on wide screens stop growing at 480dp.
 */
private val maxCarouselWidth  = 480.dp

@OptIn(ExperimentalPagerApi::class)
@Composable
fun PromotedContentCarousel(
  promotedContentResult: RecipeResult<List<PromotedContentItem>>,
  goToRecipe: (recipeId: String) -> Unit,
  goToCollection: (collectionId: String) -> Unit,
  goToUrl: (url: String) -> Unit,
  goToEmailCaptureFlow: () -> Unit,
  onPromoItemClicked: (String, String?, String) -> Unit,
) {
  when (promotedContentResult) {
    is RecipeResult.Data -> {
      val promotedContentItems = promotedContentResult.data
      val spacing              = AppTheme.instance

      // Cards take 83% of the screen width, capped at maxCarouselWidth
      val screenWidth   = LocalConfiguration.current.screenWidthDp.dp
      // Integer math on Dp: a 400dp screen gives 83 * 400 / 100 = 332dp, below the cap, while an
      // 800dp screen gives 664dp, capped to 480dp.
      val cardWidth     = min((83 * screenWidth) / 100, maxCarouselWidth)
      // Holds the width the card leaves unused: 400dp - 332dp = 68dp on a 400dp screen.
      val carouselWidth = screenWidth - cardWidth

      // Start plus end padding adds up to the leftover width, so on a full-width pager each page
      // is exactly cardWidth wide and the rest of the viewport shows part of the next card.
      val contentPadding = PaddingValues(
        start = spacing.spacingSmall,
        end   = carouselWidth - spacing.spacingSmall,
      )

      val pagerState = rememberPagerState()

      // Kept apart from pagerState.currentPage, which moves mid-swipe; tiles only see a new value
      // once the pager has settled.
      var currentPage by remember { mutableStateOf(0) }

      // Update the current page only once scrolling has stopped
      LaunchedEffect(pagerState) {
        // drop(1) skips the value snapshotFlow emits on first collection, so only real changes
        // count; each switch back to false copies the landed page.
        snapshotFlow { pagerState.isScrollInProgress }
          .drop(1)
          .collect { isScrolling ->
            if (!isScrolling) {
              currentPage = pagerState.currentPage
            }
          }
      }

      // Runs once on entering composition so the settled index starts at the pager's initial page
      // rather than staying at 0 if that page differs.
      LaunchedEffect(Unit) {
        currentPage = pagerState.currentPage
      }

      Spacer(modifier = Modifier.size(JuneCommonDimensions.spacingXXSmall))
      // With an empty list the pager gets count 0 and shows no pages, but the spacer above is
      // still drawn.
      HorizontalPager(
        count          = promotedContentItems.size,
        itemSpacing    = 12.dp,
        contentPadding = contentPadding,
        state          = pagerState,
        modifier       = Modifier
          .fillMaxWidth()
          .wrapContentWidth()
      ) { index ->
        val item = promotedContentItems[index]

        // cardWidth is passed as the tile's fixed width, so every text row and the media box line
        // up at the same width.
        PromotedContentTile(
          item                 = item,
          maxWidth             = cardWidth,
          index                = index,
          currentPage          = currentPage,
          goToRecipe           = goToRecipe,
          goToCollection       = goToCollection,
          goToUrl              = goToUrl,
          goToEmailCaptureFlow = goToEmailCaptureFlow,
          onPromoItemClicked   = onPromoItemClicked
        )
      }
    }

    is RecipeResult.Empty -> {}

    is RecipeResult.Error -> {}
  }
}

@Composable
fun PromotedContentTile(
  item: PromotedContentItem,
  maxWidth: Dp,
  index: Int,
  currentPage: Int,
  goToRecipe: (recipeId: String) -> Unit,
  goToCollection: (collectionId: String) -> Unit,
  goToUrl: (url: String) -> Unit,
  goToEmailCaptureFlow: () -> Unit,
  onPromoItemClicked: (String, String?, String) -> Unit,
) {
  val spacing = CommonTheme.instance
  val shape   = RoundedCornerShape(spacing.radiusRegular)
  Column(
    modifier = Modifier
      .roundedClickable(PaddingValues(0.dp), shape) {
        // The report is sent before navigation, so it fires even when the handler leaves this
        // screen.
        onPromoItemClicked(item.debugKey, item.description, item.promotedCounter)
        // Used as a statement, so an item type not listed here only gets the click report and no
        // navigation.
        when (item) {
          is UrlPromotedContentItem -> goToUrl(item.url)
          is RecipePromotedContentItem -> {
            goToRecipe(item.recipeId)
          }

          is CollectionPromotedContentItem -> goToCollection(item.collectionId)

          is EmailCapturePromotedContentItem -> goToEmailCaptureFlow()
        }
      },
  ) {
    // A null top title becomes an empty string; minLines = 1 keeps the row's height even when the
    // text is empty.
    Text(
      modifier      = Modifier.width(maxWidth),
      text          = item.topTitle.orEmpty().uppercase(),
      color         = AppTheme.newColorPalette.p70,
      style         = CommonTheme.typography.footnote1,
      overflow      = TextOverflow.Ellipsis,
      maxLines      = 1,
      minLines      = 1,
    )
    Spacer(modifier = Modifier.size(8.dp))
    // Media area is half as tall as it is wide: a 332dp card gives a 166dp-high box.
    Surface(
      elevation = spacing.elevation,
      modifier  = Modifier
        .clip(shape)
        .width(maxWidth)
        .height(maxWidth / 2),
    ) {
      Box {
        // The image is drawn first and fills the box, so it stays visible beneath any video
        // layered on top.
        scaledAsyncImage(
          imageUrl           = item.media,
          contentDescription = null,
          modifier           = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
          contentScale       = ContentScale.Crop,
        )
        // Only items with a video URL get a player; it receives this tile's index and the
        // carousel's settled page.
        item.videoUrl?.let { videoUrl ->
          VideoPlayer(
            videoUrl     = videoUrl,
            modifier     = Modifier
              .fillMaxWidth()
              .fillMaxHeight(),
            index        = index,
            currentIndex = currentPage,
          )
        }
      }
    }
    Spacer(modifier = Modifier.height(8.dp))
    Text(
      text          = item.title.orEmpty(),
      modifier      = Modifier
        .width(maxWidth)
        .alpha(ContentAlpha.high),
      style         = CommonTheme.typography.subhead1,
      overflow      = TextOverflow.Ellipsis,
      maxLines      = 1,
      minLines      = 1,
    )
    // A null description becomes empty; minLines and maxLines both set to 2 fix this block's
    // height, so every card has the same height whatever the text length.
    Text(
      modifier      = Modifier.width(maxWidth),
      text          = item.description.orEmpty(),
      style         = CommonTheme.typography.body1.copy(
        fontSize = 28.sp,
      ),
      overflow      = TextOverflow.Ellipsis,
      maxLines      = 2,
      minLines      = 2,
    )
  }
}
