/*
 * Keeps a process-wide registry of appliance pairings and one ApplianceRepository per paired
 * appliance id, readable as current values or as flows. updatePairings runs a new pairing set
 * through mergeRepositories, which uses the factory from setFactory to build repositories for new
 * ids and keeps existing ones. setFactory therefore has to run first, or the merge yields null and
 * no repository map is published.
 */
package com.syrerex

import org.lighthousegames.logging.logging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

object ApplianceRepositories {

    private val logger = logging()

    /**
     * The object itself, for callers that reach it through an instance.
     */
    val instance: ApplianceRepositories get() = this

    private var factory: Factory? = null
    /**
     * Null until the first merge with a factory present; repositories filters that null out, so
     * its collectors wait for a real map.
     */
    private val repositoriesState: MutableStateFlow<Map<String, ApplianceRepository>?> = MutableStateFlow(null)
    val repositories: Flow<Map<String, ApplianceRepository>> = repositoriesState.filterNotNull()

    private val pairingsState: MutableStateFlow<Set<AppliancePairing>?> = MutableStateFlow(null)
    val pairings: Flow<Set<AppliancePairing>> = pairingsState.filterNotNull()

    // Drops repositories of removed pairings and creates repositories for new ones.
    private fun mergeRepositories(updated: Set<AppliancePairing>): Map<String, ApplianceRepository>? {
        // Without a factory the whole published map becomes null, not just the new entries, and
        // existing repositories are no longer reachable.
        val currentFactory = factory ?: return null

        val existing = repositoriesState.value ?: emptyMap()

        val uIds = updated.map(AppliancePairing::id).toSet()
        val toRemove = existing.keys.filter { it !in uIds }.toSet()
        val toAdd = updated.filter { it.id !in existing.keys }

        logger.d { "Deleted Pairings: $toRemove | Added Pairings: $toAdd" }

        val repositories = buildMap {
            toAdd.forEach { put(it.id, currentFactory.create(it.id)) }
        }

        // E.g. existing keys {a, b} and pairings {b, c}: a is dropped, c gets a new repository,
        // and b keeps its existing instance.
        return (existing - toRemove) + repositories
    }

    fun findPairing(applianceId: String) = pairingsState.value?.find { it.id == applianceId }

    fun observe(applianceId: String) = repositories.map { it[applianceId] }

    fun getRepository(applianceId: String): ApplianceRepository? = repositoriesState.value?.get(applianceId)

    fun setFactory(factory: Factory?) {
        this.factory = factory
    }

    fun updatePairings(pairings: Set<AppliancePairing>?) {
        if (pairings != null) {
            // Repositories are published before pairings, so a pairings collector can already look
            // up the matching repository; a null set changes neither state.
            repositoriesState.value = mergeRepositories(pairings)
            pairingsState.value = pairings
        }
    }

    interface Factory {
        fun create(applianceId: String): ApplianceRepository
    }
}
