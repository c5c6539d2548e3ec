/*
 * Holds composable lambdas as values on one object, each created once when the object initialises.
 * Many are empty or draw a single Text, Icon or Box. The rest nest into two chains: contentSlot
 * reaches previewTitleAppBar through navigationIcon, iconContent and boxedContent, and
 * trailingContent reaches actionIcon through titledBar and iconButton. Only previewTitleAppBar
 * holds state, a remembered LazyListState that its list and its CollapsibleAppbar share.
 */
package com.zensaro.companion.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zensaro.companion.theme.AppTheme

object ComposableSingletonsAppBarsKt {

    /**
     * aspectRatio(0.75f) makes the height equal to the width divided by 0.75, so a 300dp-wide box
     * is 400dp tall. The box itself draws nothing.
     */
    val topBarSection1: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(0.75f),
            contentAlignment = Alignment.Center
        ) {}
    }


    /**
     * Empty slots like this one draw nothing; they differ only in whether they take a BoxScope
     * receiver.
     */
    val topBarSection2: @Composable BoxScope.() -> Unit = {}


    /**
     * Modifier.align comes from the BoxScope receiver, so this lambda works only inside a Box
     * content slot.
     */
    val topBarSection3: @Composable BoxScope.() -> Unit = {
        Text(
            text = "This is an expanded Collapsible Appbar with matching content",
            modifier = Modifier.align(Alignment.Center)
        )
    }


    val topBarSection4: @Composable () -> Unit = {}


    val topBarSection5: @Composable () -> Unit = {}


    val topBarSection6: @Composable BoxScope.() -> Unit = {}


    val topBarSection7: @Composable () -> Unit = {}


    // Collapsible app bar laid over a scrolling list of 100 items
    val previewTitleAppBar: @Composable () -> Unit = {
        val lazyState = rememberLazyListState()
        val colorAlpha8 = LocalContentColor.current.copy(alpha = 0.2f)
        val colorAlpha10 = LocalContentColor.current.copy(alpha = 0.3f)
        Box {
            // The list is declared before CollapsibleAppbar, so the Box draws the bar over it. The
            // top padding pushes the first row down by the theme value.
            LazyColumn(
                state = lazyState,
                contentPadding = PaddingValues(top = AppTheme.dimensions.topPadding)
            ) {
                // Builds 100 identical rows, and the lazy list composes only those in view.
                items(100) {
                    Column(
                        Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text("Solid Background")
                        Divider(Modifier.fillMaxWidth())
                        // Uses the content color at 0.2 alpha, while the name below uses 0.3, so
                        // this line is fainter.
                        Text(
                            text = "Hello there",
                            modifier = Modifier.fillMaxWidth(),
                            color = colorAlpha8
                        )
                        Divider(Modifier.fillMaxWidth())
                        Text(
                            text = "Alex Roe Rivers",
                            modifier = Modifier.fillMaxWidth(),
                            color = colorAlpha10
                        )
                        Divider(Modifier.fillMaxWidth())
                        Text("Here is some more content across 2 rows. It wraps nicely though!")
                    }
                }
            }
            // Gets the same lazyState as the LazyColumn, a fixed title, two no-op lambdas and
            // null.
            CollapsibleAppbar(lazyState, "Preview Title", {}, {}, null)
        }
    }


    val boxedContent: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            content = previewTitleAppBar
        )
    }


    /**
     * Passes boxedContent to RecipeAppBar with a no-op first argument. navigationIcon wraps this
     * in a second RecipeAppBar.
     */
    val iconContent: @Composable () -> Unit = {
        RecipeAppBar({}, boxedContent)
    }


    val navigationIcon: @Composable () -> Unit = {
        RecipeAppBar({}, iconContent)
    }


    val contentSlot: @Composable () -> Unit = {
        Surface(content = navigationIcon)
    }


    val showMoreText: @Composable () -> Unit = {
        Text("With 'Show More'")
    }


    val actionIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Info, contentDescription = null)
    }


    val iconButton: @Composable () -> Unit = {
        IconButton(onClick = {}, content = actionIcon)
    }


    /**
     * Passes the "Show More" text and the info IconButton as the second and third arguments.
     */
    val titledBar: @Composable () -> Unit = {
        RecipeAppBar({}, showMoreText, iconButton)
    }


    val trailingContent: @Composable () -> Unit = {
        Surface(content = titledBar)
    }


    /**
     * This lambda and the three after it are empty and draw nothing.
     */
    val menuContent: @Composable () -> Unit = {}


    val overflowMenu: @Composable () -> Unit = {}

    val dropdownContent: @Composable () -> Unit = {}


    val dropdownItem: @Composable () -> Unit = {}
}
