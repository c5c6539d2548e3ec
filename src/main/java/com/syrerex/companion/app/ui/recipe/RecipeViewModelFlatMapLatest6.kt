/*
 * Emits the probe list for a recipe and rebuilds it whenever the appliance connection or the
 * recipe's cook target info changes. Combine waits until both sources have emitted. It then turns
 * each latest pair into a one-item flow, and flattenMerge flattens these, so each change yields
 * one list.
 */
package com.syrerex.companion.app.ui.recipe

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf

@Suppress("FunctionName")
private suspend inline fun RecipeViewModel.collectCookTargets(
    collector: FlowCollector<Any?>,
    recipeId: String,
) {
    collector.emitAll(
        combine(
            isConnectedToAppliance,
            cookTargetsInfoUseCase(recipeId),
        ) { isConnected, cookTargetInfo ->
            val doneness = cookTargetInfo.targetDoneness
            // A target doneness takes precedence: cook targets are then ignored.
            when {
                doneness != null -> {
                    // The single doneness probe starts with no current doneness and does not use
                    // the connection state.
                    flowOf(
                        persistentListOf(
                            Probe.Recipe.Doneness(
                                id = "doneness-recipe-probe",
                                targetDoneness = doneness,
                                currentDoneness = null,
                            ),
                        ),
                    )
                }

                // Targets are mapped with their position index, and any target for which toProbes
                // gives null is dropped. For example, three targets where the second maps to null
                // give two probes.
                cookTargetInfo.cookTargets.isNotEmpty() -> {
                    flowOf(
                        cookTargetInfo.cookTargets
                            .mapIndexedNotNull { index, recipeTarget ->
                                recipeTarget.toProbes(
                                    index,
                                    isConnected,
                                )
                            }
                            .toPersistentList(),
                    )
                }

                else -> {
                    // With no doneness and no targets, an empty list is still emitted.
                    flowOf(persistentListOf())
                }
            }
        }.flattenMerge(),
    )
}
