/*
 * Turns an appliance id into a live stream of how that appliance shuts down: immediately, slowly
 * over a duration, or not at all. It combines the paired appliance's model with that appliance's
 * repository, then switches to the repository's last-seen capabilities. Those capabilities decide
 * the answer. The declared shutdown capability comes first, then an explicit stop-cooking
 * duration, then a pellet-pot burner, and the model only as a last resort. Work runs on the
 * default dispatcher.
 */
package com.syrerex.appliance

import com.syrerex.ApplianceRepositories
import com.syrerex.model.ApplianceModel
import com.syrerex.model.ApplianceSourcedValue
import com.syrerex.model.BurnerType
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.model.ShutDownBehavior
import com.syrerex.util.DispatcherProvider
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class GetApplianceShutDownBehaviorUseCase(
    private val dispatcherProvider: DispatcherProvider
) {
    /**
     * Re-evaluates whenever the pairing list or the repository lookup emits, so unpairing the
     * appliance or losing its repository turns the result back into Unsupported.
     */
    fun invoke(applianceId: String): Flow<ShutDownBehavior> =
        combine(
            flow = ApplianceRepositories.instance.pairings.map { pairedAppliances -> pairedAppliances.find { it.id == applianceId }?.model },
            flow2 = ApplianceRepositories.instance.observe(applianceId)
        ) { model, appliance ->
            // Only yields a pair once both the paired model and its repository are known
            if (model != null && appliance != null) model to appliance else null
        }
            .flatMapLatest flatMapLatest@{ pair ->
                if (pair == null) {
                    // flatMapLatest cancels the previous capabilities subscription, so a stale
                    // repository stops emitting once the pair changes.
                    return@flatMapLatest flowOf(ShutDownBehavior.Unsupported)
                }

                val applianceModel = pair.first
                val repository = pair.second
                repository.observeLastSeen().mapNotNull { capabilities ->
                    when (val otherCapabilities = capabilities?.otherCapabilities) {
                        is ApplianceSourcedValue.Known -> {
                            val appliance = capabilities
                            val supportedOtherCapabilities = otherCapabilities.value
                            // An empty or null capability list is not a restriction and falls
                            // through to the duration checks. For example, [SUPPORTS_SHUTDOWN, X]
                            // continues, while [X] alone yields Unsupported.
                            if (supportedOtherCapabilities?.isEmpty() == false && !supportedOtherCapabilities.contains(
                                    OtherApplianceCapabilities.SUPPORTS_SHUTDOWN)) {
                                ShutDownBehavior.Unsupported
                            } else {
                                val stopCookingDuration = appliance.stopCookingDuration
                                if (stopCookingDuration != null) {
                                    // A positive duration is passed through as given, so 90
                                    // seconds gives Slow(90s), while ZERO or a negative duration
                                    // gives Immediate.
                                    if (stopCookingDuration > Duration.ZERO) {
                                        ShutDownBehavior.Slow(stopCookingDuration)
                                    } else {
                                        ShutDownBehavior.Immediate
                                    }
                                } else {
                                    val burnerSpecs = appliance.burnerSpecs
                                    // A pellet-pot burner gets the fixed 15-minute slow shutdown
                                    // even when the model itself would be mapped differently
                                    // below.
                                    if (!burnerSpecs.isNullOrEmpty() && burnerSpecs.any { it.burnerType == BurnerType.PELLET_POT }) {
                                        slowBehavior
                                    } else {
                                        // This when produces a value, so it must stay exhaustive,
                                        // and any new ApplianceModel constant will not compile
                                        // until it is given a branch here.
                                        when (applianceModel) {
                                            ApplianceModel.SMART_VALVE,
                                            ApplianceModel.LUMIN,
                                            ApplianceModel.TAKE_5,
                                            ApplianceModel.MODEL_2,
                                            ApplianceModel.SNORKEL,
                                            ApplianceModel.MODEL_3 -> ShutDownBehavior.Immediate
                                            ApplianceModel.GREEN_DAY,
                                            ApplianceModel.FALCON,
                                            ApplianceModel.JOURNEY -> slowBehavior
                                            ApplianceModel.WASP,
                                            ApplianceModel.BATWOMAN,
                                            ApplianceModel.GD_WEBERQ_SMART,
                                            ApplianceModel.GD_SPIRIT_SMART,
                                            ApplianceModel.GD_GENESIS_SMART,
                                            ApplianceModel.PULSE_2000,
                                            ApplianceModel.PULSE_1000,
                                            ApplianceModel.STORM,
                                            ApplianceModel.DIGITAL_KEYCHAIN_IRON_MAN_GENESIS,
                                            ApplianceModel.DIGITAL_KEYCHAIN_MARVEL_SPIRIT,
                                            ApplianceModel.GENESIS,
                                            ApplianceModel.SPIRIT,
                                            ApplianceModel.SABER,
                                            ApplianceModel.UNKNOWN -> ShutDownBehavior.Unsupported
                                        }
                                    }
                                }
                            }
                        }
                        // Returning null makes mapNotNull drop the emission, so until capabilities
                        // are known nothing new is emitted and collectors keep the last behavior.
                        ApplianceSourcedValue.Unknown,
                        null -> null
                    }
                }
            }
            .flowOn(dispatcherProvider.default)

    private companion object {
        // Shared 15-minute slow shutdown used when there is no explicit duration, either for
        // pellet pots or for the listed slow models.
        private val slowBehavior: ShutDownBehavior.Slow = ShutDownBehavior.Slow(Duration.ofMinutes(15L))
    }
}
