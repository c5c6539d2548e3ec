/*
 * Sends a tank-scale calibration (tare weight, fill weight and an optional insert type) to one
 * appliance and then confirms that the appliance reports the same values back. invoke delegates to
 * setOrTimeout, which runs every step inside a 15-second limit. Those steps are: check that the
 * scale is supported, read the capabilities to decide whether the insert type is sent, issue
 * calibrateTankScale through the repository's controller, then watch three status streams until
 * they match what was sent. Each failed step yields false, and invoke turns a timeout into false
 * as well.
 */
package com.syrerex.companion.appliance

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceControllerRepository
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.appliance.TankScaleInsertType
import com.syrerex.cook.GetApplianceStatusUseCase
import com.syrerex.isSuccess
import com.syrerex.model.UnitMass
import com.syrerex.model.knownValueOrNull
import com.syrerex.util.supportsTankScaleInsertType
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeout
import kotlin.math.abs

class SetGlobalTankWeights(
    private val repository: ApplianceControllerRepository,
    private val isGlobalTankScaleSupportedUseCase: IsGlobalTankScaleSupportedUseCase,
    private val getApplianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
    private val getApplianceStatusUseCase: GetApplianceStatusUseCase
) {
    /**
     * Returns true only when the command was accepted and the echoed values matched. A timeout
     * becomes false here, while any other exception reaches the caller.
     */
    suspend operator fun invoke(
        applianceId: String,
        tareWeight: UnitMass,
        fillWeight: UnitMass,
        insertType: TankScaleInsertType?
    ): Boolean {
        return try {
            setOrTimeout(
                applianceId,
                tareWeight,
                fillWeight,
                insertType
            )
        } catch (e: TimeoutCancellationException) {
            // withTimeout throws this exception when its 15 seconds run out, whether that happens
            // during the support check, the send or the wait for matching values.
            log.e(e) { "[$applianceId] Timeout" }
            false
        }
    }

    private suspend fun setOrTimeout(
        applianceId: String,
        tareWeight: UnitMass,
        fillWeight: UnitMass,
        insertType: TankScaleInsertType?
    ): Boolean {
        // If this hangs for too long we automatically timeout
        return withTimeout(15_000L) {
            // Both an explicit false and a flow that completes without emitting (null) abort
            // before anything is sent.
            if (isGlobalTankScaleSupportedUseCase(applianceId).firstOrNull() != true) {
                log.e { "[$applianceId] Tank scale is not supported" }
                return@withTimeout false
            }
            val currentCapabilities = getApplianceCapabilitiesUseCase(applianceId).firstOrNull()
            val otherCapabilities = currentCapabilities?.otherCapabilities?.knownValueOrNull()
            val supportsInsertType = otherCapabilities?.supportsTankScaleInsertType == true
            // When capabilities are missing, unknown or lack insert-type support, null is sent,
            // and the insert type is later left out of the comparison.
            val effectiveInsertType = if (supportsInsertType) insertType else null
            val weightString = describeWeights(
                tareWeight,
                fillWeight,
                effectiveInsertType
            )
            // isSuccess only reflects the controller's callback result, so the values are still
            // checked against the status streams below.
            val success = repository.invokeController(
                applianceId,
                log.tagName,
                block = { controller, callback ->
                    log.i { "[$applianceId] Sending: $weightString" }
                    controller.calibrateTankScale(
                        tareWeight = tareWeight,
                        fillWeight = fillWeight,
                        insertType = effectiveInsertType,
                        callback = callback
                    )
                }
            ).isSuccess()

            if (success) {
                log.i { "[$applianceId] Waiting for received values to match sent values ..." }
                // Each stream is cast, and an emission of another type becomes null, which never
                // matches. combine emits only after all three streams have emitted, and again on
                // every later change.
                val flow = combine(
                    getApplianceStatusUseCase.observeTimerState(applianceId).map { it as? UnitMass },
                    getApplianceStatusUseCase.observeTemperatureState(applianceId).map { it as? UnitMass },
                    getApplianceStatusUseCase.observeLightState(applianceId).map { it as? TankScaleInsertType }
                ) { receivedTare, receivedFill, receivedInsertType ->

                    log.i {
                        "[$applianceId] Received: " +
                            describeWeights(
                                receivedTare,
                                receivedFill,
                                receivedInsertType
                            )
                    }

                    // Without insert-type support, only the two weights decide the result.
                    tareWeight.weightMatches(receivedTare) &&
                        fillWeight.weightMatches(receivedFill) &&
                        (!supportsInsertType || effectiveInsertType == receivedInsertType)
                }
                // This suspends until some emission is true. It yields false only if the combined
                // flow completes first; otherwise a match that never arrives ends in the outer
                // timeout.
                val matches = flow.firstOrNull { it } == true

                if (matches) {
                    log.i { "[$applianceId] Successfully set $weightString" }
                } else {
                    log.e { "[$applianceId] Unable to set $weightString" }
                }

                matches
            } else {
                false
            }
        }
    }

    companion object {
        private val log = logging()

        // Values within one unit of each other count as equal
        private fun UnitMass.weightMatches(other: UnitMass?): Boolean {
            if (other == null) return false
            // For example, shortDecaGrams values of 150 and 151 match, while 150 and 152 do not.
            return abs((this.shortDecaGrams - other.shortDecaGrams).toInt()) <= 1
        }

        private fun describeWeights(
            tare: UnitMass?,
            fill: UnitMass?,
            insertType: TankScaleInsertType?
        ): String {
            val tareString = tare?.toDisplayString()
            val fillString = fill?.toDisplayString()
            // Null values print as "null", so a result looks like "tare=..., fill=...,
            // insert=null", joined with the default ", " separator.
            val typeString = insertType
            return listOf("tare=$tareString", "fill=$fillString", "insert=$typeString").joinToString()
        }
    }
}
