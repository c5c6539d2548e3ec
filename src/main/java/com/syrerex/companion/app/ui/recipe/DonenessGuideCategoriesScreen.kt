/*
 * Lists the doneness guide's categories from the view model's state, inside a scaffold with an app
 * bar. Each new value of categoriesResult recomposes the list. A retry calls the model's refresh,
 * and a tap on a category passes its id straight to the caller.
 */
package com.syrerex.companion.app.ui.recipe

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.donenessGuide.DonenessGuideViewModel
import com.syrerex.companion.app.ui.widgets.donenessGuideCategories
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R

/**
 * The doneness guide's first screen: its meat categories, a retry on errors. A tapped category's
 * id goes to [onCategorySelected].
 */
@Composable
fun DonenessGuideCategoriesScreen(
    model: DonenessGuideViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    onCategorySelected: (String) -> Unit,
) {
    // The system back gesture and the app bar arrow both call backClicked, so the screen is left
    // the same way in both cases.
    BackHandler(onBack = backClicked)
    // collectAsState with no initial value works only on a StateFlow, so a value is there from the
    // first frame.
    val categories by model.categoriesResult.collectAsState()
    val dimensions = AppTheme.dimensions
    // The scaffold's padding is passed on to the list, so the first category is not hidden under
    // the app bar.
    Scaffold(
        topBar = { AppBar(title = stringResource(R.string.doneness_guide_primitive), onBack = backClicked) },
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            // This adds the list's items for whatever state the result is in, including the retry
            // on an error.
            donenessGuideCategories(
                donenessCategoriesResult = categories,
                dimensions = dimensions,
                onCategorySelected = onCategorySelected,
                onRetry = { model.refresh() },
            )
        }
    }
}
