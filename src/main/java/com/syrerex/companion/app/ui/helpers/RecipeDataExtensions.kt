/*
 * Groups a recipe list into three titled sections, each filled by a different filter over the same
 * receiver list.
 */
package com.syrerex.companion.app.ui.helpers

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.syrerex.common.recipe.CategorySection
import com.syrerex.connect.R
import com.syrerex.recipe.data.ShortRecipeData
import com.syrerex.recipe.data.filterGrillGuidance
import com.syrerex.recipe.data.filterSmartGuidance
import com.syrerex.recipe.data.filterClassicGuidance

/**
 * Must run inside composition because the titles come from stringResource.
 */
@Composable
fun List<ShortRecipeData>.toCategorySectionList(): List<CategorySection> {
    // The sections always come in this fixed order, and each is created even when its filter
    // returns an empty list.
    return listOf(
        CategorySection(
            title = stringResource(R.string.essentials_title),
            recipes = filterGrillGuidance()
        ),
        CategorySection(
            title = stringResource(R.string.smart_guidance),
            recipes = filterSmartGuidance()
        ),
        CategorySection(
            title = stringResource(R.string.classic_recipes_title),
            recipes = filterClassicGuidance()
        )
    )
}
