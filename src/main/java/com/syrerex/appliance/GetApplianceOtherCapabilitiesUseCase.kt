/*
 * Observes the other capabilities of one appliance as a list. The list follows whichever
 * repository the lookup currently resolves for that appliance. A missing repository or a fake
 * pairing yields a single empty list. Otherwise the repository's last-seen state is passed through
 * the private otherCapabilities extension, which filters out unknown values.
 */
package com.syrerex.appliance

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.model.ApplianceSourcedValue
import com.syrerex.model.OtherApplianceCapabilities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class GetApplianceOtherCapabilitiesUseCase {

    /**
     * flatMapLatest cancels the previous inner flow whenever observe emits, so only the newest
     * repository feeds the result.
     */
    fun observeOtherCapabilities(applianceId: String): Flow<List<OtherApplianceCapabilities>> {
        return ApplianceRepositories.observe(applianceId)
            .flatMapLatest { repository ->
                if (repository == null) {
                    log.w { "[$applianceId] Unable to resolve repository, emitting empty capabilities" }
                    return@flatMapLatest flowOf(emptyList())
                }
                // The pairing is read once per repository emission. A null pairing or null data
                // compares unequal to true, so it takes the real-capabilities branch.
                if (ApplianceRepositories.findPairing(applianceId)?.data?.isFake == true) {
                    log.i { "[$applianceId] Fake pairing, emitting empty capabilities" }
                    flowOf(emptyList())
                } else {
                    repository.otherCapabilities
                        .onEach { otherCapabilities ->
                            log.d { "[$applianceId] Actual pairing, emitting capabilities: $otherCapabilities" }
                        }
                }
            }
    }

    companion object {
        private val log = logging()

        // Emits only capabilities the appliance has reported; unknown values are skipped.
        private val ApplianceRepository.otherCapabilities: Flow<List<OtherApplianceCapabilities>>
            get() = this.observeLastSeen()
                .mapNotNull { applianceCapabilities ->
                    val sourcedValue = applianceCapabilities?.otherCapabilities
                    // Known with a null value becomes an empty list. Unknown or a null state maps
                    // to null, which mapNotNull drops, so collectors see no new emission rather
                    // than a cleared list.
                    when (sourcedValue) {
                        is ApplianceSourcedValue.Known -> sourcedValue.value.orEmpty()
                        ApplianceSourcedValue.Unknown, null -> null
                    }
                }
    }
}
