/*
 * Adds recipe-category items to a lazy list, based on the state of a RecipeResult. A network error
 * or another error shows a message with a retry action that calls onRetry. An empty result shows a
 * loading message with no retry. Data shows a header item followed by one tappable row per
 * category, and tapping a row sends that category's id to onCategorySelected. Each branch only
 * adds items to the caller's LazyListScope, so these items can sit among other items in the same
 * list.
 */
package com.zensaro.companion.app.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.zensaro.common.recipe.scaledAsyncImage
import com.zensaro.common.theme.CommonDimensions
import com.zensaro.common.widgets.clickableWithPadding
import com.zensaro.companion.theme.AppTheme
import com.zensaro.recipe.data.CategoryData
import com.zensaro.recipe.repository.RecipeResult
import com.syrerex.connect.R

/**
 * Sets the square size of each category image, and so largely sets the height of each row.
 */
private val itemHeight = 50.dp

@OptIn(ExperimentalComposeUiApi::class)
fun LazyListScope.recipeCategories(
    recipeCategoriesResult: RecipeResult<List<CategoryData>>,
    onCategorySelected: (Int) -> Unit,
    onRetry: () -> Unit,
    dimensions: CommonDimensions
) {
    // Exactly one branch adds items for each call, and nothing is returned; the list shows
    // whatever the current result state produces.
    when (recipeCategoriesResult) {
        is RecipeResult.Error.NetworkError -> {
            // A 60dp spacer pushes the message down from the content above, the same way as in the
            // other non-data branches.
            item {
                Spacer(
                    modifier = Modifier
                        .height(height = 60.dp)
                        .fillMaxWidth()
                )
                JuneTextViewWithRetry(
                    dimensions.horizontalPadding,
                    stringResource(id = R.string.check_network_connection_msg),
                    onRetry
                )
            }
        }

        is RecipeResult.Empty -> {
            // Empty is shown as still loading, so there is no retry button here, unlike the error
            // branches.
            item {
                Spacer(
                    modifier = Modifier
                        .height(height = 60.dp)
                        .fillMaxWidth()
                )
                JuneTextView(
                    stringResource(id = R.string.categories_loading_str),
                    Modifier
                        .fillMaxSize()
                        .padding(horizontal = dimensions.horizontalPadding),
                    Alignment.CenterHorizontally,
                    Arrangement.Center
                )
            }
        }

        is RecipeResult.Error.SqliteError,
        is RecipeResult.Error.OtherError -> {
            // SqliteError and OtherError share one generic message and the same retry callback.
            item {
                Spacer(
                    modifier = Modifier
                        .height(height = 60.dp)
                        .fillMaxWidth()
                )
                JuneTextViewWithRetry(
                    dimensions.horizontalPadding,
                    stringResource(id = R.string.other_error),
                    onRetry
                )
            }
        }

        is RecipeResult.Data -> {
            val data = recipeCategoriesResult.data
            // The header has a fixed key and its own contentType, so the lazy list reuses it
            // separately from the category rows.
            item(key = "categoryHeader", contentType = "header") {
                Text(
                    text = stringResource(id = R.string.categories_header_txt),
                    modifier = Modifier.padding(
                        start = dimensions.horizontalPadding,
                        top = dimensions.verticalSpacing,
                        end = dimensions.horizontalPadding,
                    ),
                    style = AppTheme.typography.title
                )
                Spacer(
                    modifier = Modifier
                        .height(height = dimensions.verticalSpacing)
                )
            }
            // Keys come from category names, so names must be unique within data and must not
            // equal "categoryHeader". Duplicate keys in a lazy list throw at runtime.
            itemsIndexed(
                items = data,
                key = { _, categoryData -> categoryData.name },
                contentType = { _, _ ->
                    "category"
                }
            ) { index, item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics {
                            // Expose the test tag as a resource id for UI tests
                            testTagsAsResourceId = true
                            // The tag is based on position, so the third row is "txt-category-2";
                            // tags move to other categories if the order of data changes.
                            testTag = "txt-category-$index"
                        }
                        .clickableWithPadding(
                            PaddingValues(
                                horizontal = dimensions.horizontalPadding,
                                vertical = 10.dp
                            )
                        ) {
                            // Sends the category's id, not its list index or name, so the
                            // selection does not depend on display order.
                            onCategorySelected(item.id)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The content description is null, which marks the image as decorative; the
                    // category name text next to it carries the meaning.
                    scaledAsyncImage(
                        item.imageUrl,
                        null,
                        Modifier.size(itemHeight)
                    )
                    Spacer(
                        modifier = Modifier
                            .width(16.dp)
                    )
                    Text(text = item.name)
                    // This weighted spacer takes up the remaining width, so the image and the name
                    // stay at the start of the full-width clickable row.
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                    )
                }
            }
        }
    }
}
