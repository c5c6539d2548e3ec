/*
 * Shows the recipes of one doneness-guide category. A full-size surface holds an app bar and a
 * lazy list. The bar's title comes from the category name in the view model's result. The list
 * items are built by donenessGuideRecipes from that same result, which also gets the selection
 * callback and a retry bound to the view model.
 */
package com.syrerex.companion.app.ui.recipe

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrerex.companion.app.ui.widgets.donenessGuideRecipes
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.recipe.data.CategoryRecipeData
import com.syrerex.recipe.repository.RecipeResult

@Composable
fun DonenessGuideRecipeListScreen(
    categoryId: String,
    categorySlug: String?,
    model: RecipeViewModel = viewModel(),
    backClicked: () -> Unit,
    onRecipeSelected: (recipeSlug: String) -> Unit,
) {
    // The flow is requested again only when categoryId or categorySlug changes, so recomposition
    // alone never calls getCategoryRecipeData anew; collectAsState with no initial value reads the
    // current value of a StateFlow.
    val response by remember(categoryId, categorySlug) {
        model.getCategoryRecipeData(categorySlug, categoryId)
    }.collectAsState()
    val listState = rememberLazyListState()
    val dimensions = AppTheme.dimensions
    // The name exists only when the result is the Data case, so while loading or after an error it
    // is null and the bar shows an empty title.
    val categoryName =
        ((response as? RecipeResult.Data<*>)?.data as CategoryRecipeData?)?.categoryName
    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier = Modifier,
        ) {
            AppBar(
                title = categoryName ?: "",
                onBack = backClicked,
            )
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
            ) {
                // The whole response, not just its data, is passed on, and retry calls
                // refreshRecipes on the same view model that supplies the flow.
                donenessGuideRecipes(
                    donenessRecipesResult = response,
                    dimensions = dimensions,
                    onRecipeSelected = onRecipeSelected,
                    onRetry = model::refreshRecipes,
                )
            }
        }
    }
}
