/*
 * Builds the doneness guide section of a lazy list from a single recipe result. The subtype of the
 * result decides whether the caller's list gets one status item or a run of recipe rows. For data
 * results, the payload must be a CategoryRecipeData, and its recipe list is passed through
 * filterDonenessGuidance before any row is made. Each row hands only the recipe's id string to the
 * caller. The caller's dimensions set the horizontal padding throughout.
 */
package com.syrerex.companion.app.ui.widgets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonDimensions
import com.syrerex.common.widgets.largerClickable
import com.syrerex.common.widgets.RetryWidget
import com.syrerex.common.widgets.WaitingForDataWidget
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.recipe.data.CategoryRecipeData
import com.syrerex.recipe.data.filterDonenessGuidance
import com.syrerex.recipe.repository.RecipeResult
import androidx.compose.ui.Alignment

/**
 * Adds the doneness guide recipes to the list: a retry item on errors, a waiting item while the
 * result is empty, or one clickable row per recipe that reports the recipe via [onRecipeSelected].
 */
fun LazyListScope.donenessGuideRecipes(
    donenessRecipesResult: RecipeResult<*>,
    dimensions: CommonDimensions,
    onRecipeSelected: (String) -> Unit,
    onRetry: () -> Unit,
) {
    // The first matching branch wins, so if NetworkError also matches Error, it must stay above
    // the general Error branch. The when is a statement, so a result of any other type adds
    // nothing to the list.
    when (donenessRecipesResult) {
        is RecipeResult.Error.NetworkError<*> -> item {
            // onRetry is passed straight through, so the caller decides how to reload.
            RetryWidget(
                msg = stringResource(R.string.check_network_connection_msg),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = dimensions.spacingM),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
                onRetryClicked = onRetry,
            )
        }

        is RecipeResult.Error<*> -> item {
            // Every error that is not a NetworkError gets this generic message.
            RetryWidget(
                msg = stringResource(R.string.other_error),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = dimensions.spacingM),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
                onRetryClicked = onRetry,
            )
        }

        is RecipeResult.Empty<*> -> item {
            // An empty result is treated as still loading, so it shows a waiting message rather
            // than a "no recipes" state.
            WaitingForDataWidget(
                msg = stringResource(R.string.categories_loading_str),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = dimensions.spacingM),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            )
        }

        is RecipeResult.Data<*> -> itemsIndexed(
            items = (donenessRecipesResult.data as CategoryRecipeData).recipeList.filterDonenessGuidance(),
        ) { i, recipe ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        // Exposes the test tag as a resource id so that UI automation tools can
                        // find the row.
                        testTagsAsResourceId = true
                        // The index counts only filtered recipes, so the third visible row is
                        // tagged "txt-category-2".
                        testTag = "txt-category-$i"
                    }
                    .largerClickable(
                        padding = PaddingValues(
                            horizontal = dimensions.spacingM,
                            vertical = 17.dp,
                        ),
                        onClick = { onRecipeSelected(recipe.id) },
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only the title is shown, while the whole full-width row is the click target.
                Text(
                    text = recipe.title,
                    style = AppTheme.typography.cardTitle,
                )
                // Takes the remaining width, keeping the title at the start of the row.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
