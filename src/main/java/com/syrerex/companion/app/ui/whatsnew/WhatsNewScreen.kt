/*
 * Shows the items from WhatsNewViewModel as swipeable pages, one per item, under an app bar whose
 * close icon calls closeView. The screen reads only the items flow; it starts from an empty list
 * and renders the pager only once at least one item has arrived. Each page shows the item's image
 * full width, then its title and description, and scrolls vertically on its own.
 */
package com.syrerex.companion.app.ui.whatsnew

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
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
import org.lighthousegames.logging.logging
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.syrerex.common.theme.CommonTheme
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.whatsnew.WhatsNewItem
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R

@OptIn(ExperimentalPagerApi::class, ExperimentalComposeUiApi::class)
@Composable
fun WhatsNewScreen(
  model: WhatsNewViewModel = hiltViewModel(),
  closeView: () -> Unit
) {
  logging()
  // The empty initial value lets the first frame render before the flow emits, and the screen
  // treats it the same as an empty result.
  val items by model.items.collectAsState(initial = emptyList())

  Scaffold(
    topBar = {
      AppBar(
        title = stringResource(R.string.whats_new_screen_title),
        navigationIcon = Icons.Default.Close,
        onBack = closeView
      )
    }
  ) { padding ->
    Surface(Modifier.fillMaxSize().padding(padding)) {
      // With no items the Surface stays blank, but the app bar is still drawn, so closeView can
      // still be reached.
      if (items.isNotEmpty()) {
        // Remembered inside the if, so if the list goes empty and then fills again, a new state is
        // made and the pager restarts on page 0.
        val pagerState = rememberPagerState()

        Column(
          modifier = Modifier.fillMaxSize()
            .semantics {
              // Exposes the test tag as a resource id so UI automation tools outside Compose can
              // find the page.
              testTagsAsResourceId = true
              testTag = "dgd-whatsNewPage"
            }
        ) {
          // The weight gives the pager whatever height the spacer and indicator leave, so the
          // indicator stays visible at the bottom.
          HorizontalPager(
            count = items.size,
            modifier = Modifier.fillMaxSize().weight(1f),
            state = pagerState
          ) { page ->
            WhatsNewPage(items[page])
          }

          // Pager indicator
          Spacer(Modifier.height(CommonTheme.dimensions.spacing))
          // Shares pagerState with the pager, so the dots follow swipes and their count matches
          // items.size.
          HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier
              .align(Alignment.CenterHorizontally)
              .padding(bottom = CommonTheme.dimensions.spacing),
            activeColor = AppTheme.colors.primary,
            inactiveColor = Color.LightGray,
          )
        }
      }
    }
  }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun WhatsNewPage(item: WhatsNewItem) {
  // Each page scrolls by itself, so a long description stays reachable without affecting
  // horizontal paging.
  Column(
    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The null contentDescription makes accessibility services skip the image. FillWidth scales it
    // to the page width and keeps its aspect ratio.
    Image(
      painter = painterResource(item.imageResId),
      contentDescription = null,
      modifier = Modifier.fillMaxWidth(),
      contentScale = ContentScale.FillWidth
    )

    Spacer(Modifier.height(CommonTheme.dimensions.spacing))

    Column(
      modifier = Modifier.fillMaxWidth()
        .padding(horizontal = CommonTheme.dimensions.horizontalPadding)
    ) {
      // Subtitle
      Text(
        text = item.title,
        modifier = Modifier.semantics(mergeDescendants = true) {
          // mergeDescendants makes the text one accessibility node that carries this tag.
          testTagsAsResourceId = true
          testTag = "txt-subtitle"
        },
        style = AppTheme.typography.title
      )

      Spacer(Modifier.height(8.dp))

      // Description
      Text(
        text = item.description,
        modifier = Modifier.semantics(mergeDescendants = true) {
          testTagsAsResourceId = true
          testTag = "txt-description"
        },
        style = AppTheme.typography.body
      )
    }
  }
}
