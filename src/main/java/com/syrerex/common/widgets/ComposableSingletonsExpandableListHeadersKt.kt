package com.syrerex.common.widgets

import androidx.compose.runtime.Composable
import com.syrerex.common.theme.CommonTheme
import e1.a9_2

@Suppress("FunctionName", "TestFunctionName")
object ComposableSingletonsExpandableListHeadersKt {
  private val contentC: @Composable () -> Unit = @Composable {
    a9_2.c(
      content = showAllHeaderContent,
    )
  }

  private val contentE: @Composable () -> Unit = @Composable {
    a9_2.c(
      content = listHeaderContent,
    )
  }

  val listHeaderContent: @Composable () -> Unit = @Composable {
    ListHeader(
      header = "List Header",
    )
  }

  val showAllHeaderContent: @Composable () -> Unit = @Composable {
    // Read here because the width comes from the theme at composition time.
    val width = CommonTheme.dimensions.headerWidth()
    ExpandableListHeader(
      header = "Expandable List Header",
      buttonText = "Show All",
      width = width,
      onButtonClick = ::noOp,
      buttonTag = "btn-showAll",
      textTag = "txt-horizontalListHeader",
    )
  }

  /**
   * Left empty, so tapping "Show All" in this content has no effect.
   */
  private fun noOp() {
  }
}
