/*
 * Refreshes the cook group list for a category. It waits for the fetch, maps cookProgramGroups to
 * list items, and publishes them only while the caller's scope is still active.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.feature.cooksetup.model.CookGroupItemViewData
import com.syrerex.connect.feature.cooksetup.model.CookProgramListViewState
import com.syrerex.connect.models.CookProgramCategory
import com.syrerex.connect.models.device.Device
import app.main.core.domain.catalog.CookProgramSummary
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Fetches the cook groups of the category and publishes them while the scope is still active.
 */
suspend fun CookSetupViewModel.performRefreshOfCookGroups(
    scope: CoroutineScope,
    device: Device?,
    cookProgramCategory: CookProgramCategory
) {
    fetchCookGroupsForProgramCategory(device, cookProgramCategory)

    Timber.d("collected both availablePrograms and viewState $cookProgramCategory")

    // This reads cookProgramGroups only after the fetch above has returned.
    val item = cookProgramGroups.map { group ->
        CookGroupItemViewData(
            displayName = group.displayName,
            headerImage = group.headerImageUrl,
            id = group.id,
            timeEstimate = group.timeEstimate
        )
    }

    // A cancelled scope leaves cookProgramListState at its previous value.
    if (scope.isActive) {
        // A Complete program summary gives AllFetched, and any other summary value gives
        // StillDownloading with the same items.
        cookProgramListState.value =
            if (programSummary is CookProgramSummary.Complete) {
                CookProgramListViewState.AllFetched(item)
            } else {
                CookProgramListViewState.StillDownloading(item)
            }
    }
}
