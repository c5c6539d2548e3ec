/*
 * Turns a loaded doneness category result into items of the caller's lazy list. A network error or
 * any other error each becomes one retry item. An empty result becomes one waiting item. Data
 * becomes one clickable row per category, showing its image and name. Nothing is stored here: the
 * caller passes in the result, and both selection and retry go back out through the callbacks. It
 * has to be called inside a lazy list's content block.
 */
package com.syrerex.companion.app.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp

import com.syrerex.common.recipe.ScaledAsyncImage
import com.syrerex.common.theme.CommonDimensions
import com.syrerex.common.widgets.RetryWidget
import com.syrerex.common.widgets.WaitingForDataWidget
import com.syrerex.common.widgets.clickableWithPadding
import androidx.compose.ui.graphics.RectangleShape
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.recipe.data.CategoryData
import com.syrerex.recipe.repository.RecipeResult

/**
 * The result is star-projected, so the caller must make sure a Data result holds a List of
 * CategoryData.
 */
fun LazyListScope.donenessGuideCategories(
    donenessCategoriesResult: RecipeResult<*>,
    dimensions: CommonDimensions,
    onCategorySelected: (String) -> Unit,
    onRetry: () -> Unit,
) {
    // The when stops at the first branch that matches, so keeping the network case ahead of the
    // general Error case gives it its own message. A result that matches no branch adds no items,
    // since this when is a statement.
    when (donenessCategoriesResult) {
        is RecipeResult.Error.NetworkError<*> -> {
            // Each non-data state adds exactly one item, filling the list's space with the message
            // centred.
            item {
                RetryWidget(
                    msg = stringResource(
                        id = R.string.check_network_connection_msg,
                    ),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = dimensions.horizontalPadding),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                    onRetryClicked = onRetry,
                )
            }
        }

        is RecipeResult.Error<*> -> {
            item {
                RetryWidget(
                    msg = stringResource(
                        id = R.string.other_error,
                    ),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = dimensions.horizontalPadding),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                    onRetryClicked = onRetry,
                )
            }
        }

        is RecipeResult.Empty<*> -> {
            // Empty is shown as still loading, with no retry button.
            item {
                WaitingForDataWidget(
                    msg = stringResource(
                        id = R.string.categories_loading_str,
                    ),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = dimensions.horizontalPadding),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                )
            }
        }

        is RecipeResult.Data<*> -> {
            // This cast is unchecked. A value that is not a List throws here, but a wrong element
            // type only fails later, when a property such as id is read.
            val categories = donenessCategoriesResult.data as List<CategoryData>
            // An empty list adds no items at all, so no waiting or error message is shown either.
            itemsIndexed(categories) { index, data ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics {
                            // Exposes the tag as a resource id, so UI automation can find each
                            // row; the first row is tagged doneness-guide-category-0.
                            testTagsAsResourceId = true
                            testTag = "doneness-guide-category-$index"
                        }
                        .clickableWithPadding(
                            PaddingValues(horizontal = dimensions.horizontalPadding, vertical = 6.dp),
                            RectangleShape,
                        ) { onCategorySelected(data.id) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The tint paints the whole image in one colour: white in the dark theme, the
                    // theme's icon tint otherwise.
                    val tintColor = if (AppTheme.isDark) Color.White else AppTheme.colors.iconTint
                    // Uses the SVG URL when it is present and falls back to imageUrl when it is
                    // null.
                    ScaledAsyncImage(
                        imageUrl = data.svgImageUrl ?: data.imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(60.dp),
                        colorFilter = ColorFilter.tint(tintColor),
                    )
                    Spacer(
                        modifier = Modifier.width(dimensions.itemSpacing),
                    )
                    Text(
                        text = data.categoryName,
                        style = AppTheme.typography.body,
                    )
                    // Takes up the leftover width, so the image and name stay at the start of the
                    // row.
                    Spacer(
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}
