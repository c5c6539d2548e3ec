/*
 * Watches the program summary stream, waiting one second before handling each emission, stores
 * every summary on the view model, and then reacts according to the setup type. A Complete summary
 * refreshes cook groups or recipes for the current category. Otherwise, if no programs are
 * available yet, it starts the matching setup, unless that setup's job reports it is already in
 * progress. Nothing beyond storing the summary happens until setupType is initialized and a
 * category is set.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import timber.log.Timber
import app.shared.core.model.sync.CookProgramSummary
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach

suspend fun observeCookingProgramsUpdates(viewModel: CookSetupViewModel) {
    viewModel.cookingProgramRepository
        .observeProgramSummary()
        .onEach { delay(1_000) }
        .collect(
            FlowCollector<CookProgramSummary> { summary ->
                viewModel._programSummary = summary

                // setupType is lateinit, so reading it before it has been assigned would throw;
                // emissions that arrive earlier stop here.
                if (!viewModel::setupType.isInitialized) return@FlowCollector
                val setup = viewModel.setupType

                val category = viewModel.category

                if ((summary is CookProgramSummary.Complete) && category != null) {
                    Timber.d("Programs Installation is Complete")

                    when (setup) {
                        CookSetupViewModel.SetupType.CookGroup -> {
                            viewModel.performRefreshOfCookGroups(category)
                        }
                        CookSetupViewModel.SetupType.Recipe -> {
                            viewModel.performRefreshOfRecipes(category)
                        }
                    }
                } else if (viewModel._availablePrograms.isEmpty() && category != null) {
                    Timber.d("Force update of available programs")

                    when (setup) {
                        CookSetupViewModel.SetupType.CookGroup -> {
                            // A null job counts as not in progress, so setup starts; a true result
                            // from a() skips this emission to avoid a second start.
                            val inProgress = viewModel.cookGroupsJob?.a() == true
                            if (inProgress) {
                                return@FlowCollector
                            } else {
                                viewModel.beginCookSetup(category)
                            }
                        }
                        CookSetupViewModel.SetupType.Recipe -> {
                            val inProgress = viewModel.recipesJob?.a() == true
                            if (inProgress) {
                                return@FlowCollector
                            } else {
                                viewModel.beginRecipeSetup(category)
                            }
                        }
                    }
                }
            }
        )
}
