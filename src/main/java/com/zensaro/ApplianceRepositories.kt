/*
 * Keeps a single registry of appliance repositories, keyed by appliance id and kept in step with
 * the current set of pairings. A caller registers a Factory with setFactory and then pushes
 * pairing sets through updatePairings. updatePairings diffs the new ids against the existing map,
 * creates repositories only for new ids, drops those for removed ids, and then publishes the
 * pairings. Readers either collect the StateFlows or read their current values directly.
 */
package com.zensaro

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

object ApplianceRepositories {
    private val log: KmLog = logging()

    private var factory: Factory? = null

    private val repositoriesState =
        MutableStateFlow<Map<String, ApplianceRepository>>(mapOf())

    val repositories: StateFlow<Map<String, ApplianceRepository>> =
        repositoriesState.asStateFlow()

    private val pairingsState = MutableStateFlow<Set<AppliancePairing>>(setOf())

    val pairings: Flow<Set<AppliancePairing>>
        get() = pairingsState

    fun observe(applianceId: String): Flow<ApplianceRepository?> =
        repositories.map { it[applianceId] }

    fun findPairing(applianceId: String): AppliancePairing? {
        return pairingsState.value.firstOrNull { it.id == applianceId }
    }

    fun getRepository(applianceId: String): ApplianceRepository? {
        return repositories.value[applianceId]
    }

    private fun rebuildRepositories(
        updatedPairings: Set<AppliancePairing>
    ): Map<String, ApplianceRepository> {
        // With no factory set, the current map is returned unchanged, so pairings pushed before
        // setFactory get no repositories until a later update.
        val factory = this.factory ?: return repositories.value
        val currentPairings = repositories.value
        val updatedIds = updatedPairings.map { it.id }.toSet()
        // Example: if the map holds ids {a, b} and the new pairings are {b, c}, then a is deleted,
        // c is added, and the existing repository for b is reused rather than recreated.
        val deletedPairings = currentPairings.keys.filter { it !in updatedIds }.toSet()
        val addedPairings = updatedPairings.filter { it.id !in currentPairings }
        log.d { "Deleted Pairings: $deletedPairings | Added Pairings: $addedPairings" }

        val addedRepositories = addedPairings.associate {
            it.id to factory.create(it.id)
        }
        return (currentPairings - deletedPairings) + addedRepositories
    }

    fun setFactory(factory: Factory?) {
        this.factory = factory
    }

    fun updatePairings(newValue: Set<AppliancePairing>?) {
        // A null set is treated as empty, which removes every repository.
        val safeValue = newValue ?: setOf()
        // Repositories are published before pairings, so code reacting to a pairing change can
        // already find the matching repository through getRepository.
        repositoriesState.value =
            rebuildRepositories(safeValue)
        pairingsState.value = safeValue
    }

    fun interface Factory {
        fun create(applianceId: String): ApplianceRepository
    }
}
