/*
 * Adds the category section of a lazy list, chosen by the state of a category load. Loaded data
 * yields a header item and one clickable row per category. An empty result yields a loading
 * placeholder. Database and other errors yield a retry prompt with a generic message, and network
 * errors yield one with a connection message. Every non-data branch emits a single item that
 * starts with a 60 dp gap, and each retry prompt calls onRetry.
 */
package com.syrerex.companion.app.ui.widgets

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
import com.syrerex.common.widgets.clickableWithPadding
import androidx.compose.ui.graphics.RectangleShape
import com.syrerex.common.widgets.WaitingForDataWidget
import com.syrerex.common.widgets.ShowRetry
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.recipe.data.CategoryData
import com.syrerex.recipe.repository.RecipeResult

internal fun LazyListScope.recipeCategories(
    recipeCategoriesResult: RecipeResult<List<CategoryData>>,
    onCategorySelected: (String) -> Unit,
    onRetry: () -> Unit,
    dimensions: CommonDimensions,
) {
    // Each branch adds items to the receiving list instead of drawing directly, so this runs
    // inside a LazyColumn or LazyRow content block.
    when (recipeCategoriesResult) {
        is RecipeResult.Data -> {
            val categories = recipeCategoriesResult.data
            // A fixed key and a separate header content type keep the header apart from category
            // rows. The XXL spacer belongs to the same item, so it scrolls together with the
            // header.
            item(key = "categoryHeader", contentType = "header") {
                Text(
                    text = stringResource(R.string.categories_header_txt),
                    modifier = Modifier
                        .padding(
                            start = dimensions.spacingM,
                            top = dimensions.spacingXXL,
                            end = dimensions.spacingM,
                        ),
                    style = AppTheme.typography.sectionHeader,
                )
                Spacer(modifier = Modifier.height(dimensions.spacingXXL))
            }

            // Rows are keyed by categoryName, so names must be unique within the list, because
            // Compose rejects duplicate keys in a lazy list. Sharing one content type lets rows
            // reuse one another's compositions.
            itemsIndexed(
                categories,
                key = { _, categoryData -> categoryData.categoryName },
                contentType = { _, _ -> "category" },
            ) { index, data ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics {
                            testTagsAsResourceId = true
                            // The tag follows list position, so the third row gets txt-category-2
                            // and tags move when the order changes. testTagsAsResourceId exposes
                            // the tag as a resource id to UI test tools.
                            testTag = "txt-category-$index"
                        }
                        .clickableWithPadding(PaddingValues(horizontal = dimensions.spacingM, vertical = 10.dp), RectangleShape) {
                            // Selection passes the category id, not the displayed name used as the
                            // key.
                            onCategorySelected(data.id)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Icons are tinted white in the dark theme and with the theme icon color
                    // otherwise.
                    ScaledAsyncImage(
                        data.imageUrl,
                        null,
                        Modifier.size(categoryCardSize),
                        colorFilter = ColorFilter.tint(
                            if (AppTheme.isDark) Color.White else AppTheme.colors.iconTint,
                        ),
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(text = data.categoryName)
                    // The weighted spacer takes the remaining row width, which keeps the icon and
                    // name at the start edge.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }

        is RecipeResult.Error.SqliteError<*>, is RecipeResult.Error.OtherError<*> -> {
            // Unkeyed single item: the whole error state is one list entry.
            item {
                Spacer(modifier = Modifier.height(60.dp).fillMaxWidth())
                ShowRetry(
                    dimensions.spacingM,
                    stringResource(R.string.other_error),
                    onRetry,
                )
            }
        }

        is RecipeResult.Empty<*> -> {
            // An Empty result is presented as still loading, with the loading text centred
            // horizontally.
            item {
                Spacer(modifier = Modifier.height(60.dp).fillMaxWidth())
                WaitingForDataWidget(
                    stringResource(R.string.categories_loading_str),
                    Modifier.fillMaxSize().padding(horizontal = dimensions.spacingM),
                    Alignment.CenterHorizontally,
                    Arrangement.Center,
                )
            }
        }

        is RecipeResult.Error.NetworkError<*> -> {
            // Same layout as the other error branch; only the message differs, pointing at the
            // network connection.
            item {
                Spacer(modifier = Modifier.height(60.dp).fillMaxWidth())
                ShowRetry(
                    dimensions.spacingM,
                    stringResource(R.string.check_network_connection_msg),
                    onRetry,
                )
            }
        }
    }
}

/**
 * Edge length of each category icon, applied to both width and height through size.
 */
private val categoryCardSize = 50.dp
