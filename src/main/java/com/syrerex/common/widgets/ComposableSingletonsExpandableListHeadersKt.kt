/*
 * Defines composable content for a plain ListHeader and for an ExpandableListHeader with a
 * show-all action, each also wrapped in a Surface by a private lambda.
 */
package com.syrerex.common.widgets

import androidx.compose.runtime.Composable
import com.syrerex.common.theme.CommonTheme
import androidx.compose.material3.Surface

@Suppress("FunctionName", "TestFunctionName")
object ComposableSingletonsExpandableListHeadersKt {
  /**
   * showAllHeaderContent is read only when this lambda is composed, so its later declaration in
   * the object does not leave it unset here.
   */
  private val contentC: @Composable () -> Unit = @Composable {
    Surface(
      content = showAllHeaderContent,
    )
  }

  private val contentE: @Composable () -> Unit = @Composable {
    Surface(
      content = listHeaderContent,
    )
  }

  val listHeaderContent: @Composable () -> Unit = @Composable {
    ListHeader(
      title = "List Header",
    )
  }

  val showAllHeaderContent: @Composable () -> Unit = @Composable {
    // The theme's header width becomes the header's start offset.
    val width = CommonTheme.dimensions.headerWidth
    ExpandableListHeader(
      title = "Expandable List Header",
      subtitle = "Show All",
      startOffset = width,
      onShowAllClicked = ::noOp,
      valueTestTag = "btn-showAll",
      textTestTag = "txt-horizontalListHeader",
    )
  }

  private fun noOp() {
  }
}
