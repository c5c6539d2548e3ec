/*
 * Shows the appliance tiles screen inside a full-screen surface. It passes on the view model and
 * all seven navigation callbacks unchanged, so the caller decides where each action leads.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrerex.companion.app.ui.appliances.tiles.ApplianceTilesScreen
import com.syrerex.companion.app.ui.appliances.tiles.ApplianceTilesViewModel

/**
 * The model defaults to viewModel(), which returns the instance held by the nearest
 * ViewModelStoreOwner, so recompositions reuse one view model unless the caller supplies its own.
 */
@Composable
fun AppliancesScreen(
    model: ApplianceTilesViewModel = viewModel(),
    onApplianceSelected: (String) -> Unit,
    onApplianceRunningForcedOtaSelected: (String) -> Unit,
    showScanResults: () -> Unit,
    onRecipeSelected: (String) -> Unit,
    onShowMoreSavedRecipes: (String) -> Unit,
    onAppSettings: () -> Unit,
    navigateToSoftwareUpdate: (String) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        // The column fills only the width and stacks from the top-start, so the tiles keep their
        // own height.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // showScanResults is passed as onPairToAppliance, so a pairing request from the tiles
            // opens the scan results.
            ApplianceTilesScreen(
                applianceTilesViewModel = model,
                onPairToAppliance = showScanResults,
                onApplianceSelected = onApplianceSelected,
                onApplianceRunningForcedOtaSelected = onApplianceRunningForcedOtaSelected,
                onShowMoreSavedRecipes = onShowMoreSavedRecipes,
                onRecipeSelected = onRecipeSelected,
                onAppSettings = onAppSettings,
                navigateToSoftwareUpdate = navigateToSoftwareUpdate
            )
        }

    }
}
