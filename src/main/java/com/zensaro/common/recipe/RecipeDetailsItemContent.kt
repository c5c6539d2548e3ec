/*
 * Draws the header item of the recipe details list: a cropped thumbnail beside the upper-cased
 * title, then the metadata row, then an optional tab strip. The selected tab lives in a
 * MutableState passed in by the caller, so a tab click written here recomposes every other reader
 * of that state.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensaro.common.theme.CommonDimensions
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.regularFamily
import com.zensaro.common.ui.R
import com.zensaro.recipe.Recipe

internal class RecipeDetailsItemContent(
    private val recipe: Recipe,
    private val showTabs: Boolean,
    private val selectedTab: MutableState<RecipeTab>,
    private val dimensions: CommonDimensions
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Row {
            // The placeholder shows while the photo loads, and the null description leaves the
            // image out of accessibility announcements.
            AsyncImage(
                model = recipe.photoUrl,
                modifier = Modifier
                    .size(60.dp, 60.dp)
                    .align(Alignment.Top)
                    .clip(RoundedCornerShape(10.dp)),
                placeholder = painterResource(R.drawable.O0),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            Text(
                recipe.title.uppercase(),
                modifier = Modifier.padding(start = dimensions.horizontalSpacing),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = regularFamily
            )
        }
        recipeMetadataHeader(recipe, CommonTheme.current.metadataColor)
        // When showTabs is false, neither the tabs nor the trailing spacer is emitted.
        if (showTabs) {
            // Example: a recipe with no tools gets OVERVIEW and INGREDIENTS, while one with any
            // tools gets OVERVIEW and INGREDIENTS_AND_TOOLS. INSTRUCTIONS is never offered here.
            val tabs =
                if (recipe.tools.isEmpty()) {
                    listOf(RecipeTab.OVERVIEW, RecipeTab.INGREDIENTS)
                    } else {
                        listOf(RecipeTab.OVERVIEW, RecipeTab.INGREDIENTS_AND_TOOLS)
                    }
            // The setter lambda is remembered per state object, so RecipeTabs gets the same
            // callback across recompositions instead of a new one each time.
            RecipeTabs(tabs, selectedTab.value, remember(selectedTab) { { tab: RecipeTab -> selectedTab.value = tab } })
            Spacer(Modifier.height(dimensions.verticalSpacing))
        }
    }
}
