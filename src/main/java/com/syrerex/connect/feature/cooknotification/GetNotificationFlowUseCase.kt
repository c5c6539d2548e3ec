/*
 * Turns each controller update from the notification overlord into a cook notification, pairing it
 * with the latest device and cook slots from the device repository. The mapping finds the slot
 * whose session id matches the update, then builds a guided, range, target, timer or unknown
 * notification from the update type and the session type. Any mismatch or missing value yields
 * null, and that null is filtered out. Updates are read with consumeAsFlow, so each flow returned
 * by execute can be collected only once.
 */
package com.syrerex.connect.feature.cooknotification

import com.syrerex.connect.feature.cookslot.detail.probe.rangealert.state.RangeState
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.program.CookSession
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.repository.DeviceRepository
import com.syrerex.connect.usecase.FlowUseCase
import com.syrerex.connect.util.RangeCalculator
import com.syrerex.connect.util.WistiaMediaFetcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * The dispatcher is handed to the FlowUseCase base. The other three collaborators supply updates,
 * device state and step media.
 */
class GetNotificationFlowUseCase(
    ioDispatcher: CoroutineDispatcher,
    private val notificationOverlord: NotificationOverlord,
    private val deviceRepository: DeviceRepository,
    private val wistiaMediaFetcher: WistiaMediaFetcher
) : FlowUseCase<CookNotification>(ioDispatcher) {

    override fun execute(): Flow<CookNotification> {
        // combine emits only after all three sources have emitted once. After that it reruns the
        // lambda whenever any source emits, so a device or slot change replays the last controller
        // update. The distinctUntilChangedBy at the end drops a result whose key and payload match
        // the previous one.
        return combine(
            deviceRepository.devices().filterNotNull(),
            deviceRepository.cookSlots(),
            notificationOverlord.updates.consumeAsFlow()
        ) { device, cookSlots, notification: ControllerUpdate ->
            when (notification) {
                is ControllerUpdate.Range -> {
                    // Slots without a session never match. If no slot matches, the session below
                    // is null and falls to the else branch, giving no notification.
                    val sessionSlot = cookSlots.firstOrNull {
                        it.cookSession?.id == notification.sessionId
                    }
                    when (val session = sessionSlot?.cookSession) {
                        is CookSession.Guided -> {
                            // The non-null assertion holds because a non-null session could only
                            // come from sessionSlot.
                            val slotNumber = sessionSlot!!.number
                            // map returns the same step objects, changed only to carry a getMedia
                            // lambda when they have a wistiaId. The list keeps the elements and
                            // order of session.cookingSteps, so an index found in one list is
                            // valid in the other. The lambda is set again on every combine
                            // emission.
                            val stepsWithCacheableMedia = session.cookingSteps.map { step ->
                                step.stepDetails.wistiaId?.let {
                                    step.stepDetails.getMedia = {
                                        wistiaMediaFetcher.fetchStepDetailsMedia(step.stepDetails)
                                    }
                                }
                                step
                            }
                            // A current step without a display title is replaced by the step after it
                            val currentStep = if (session.currentStep?.displayTitle == null) {
                                // For steps [A, B, C] with current step B untitled, the index is 1
                                // and C is used. With C untitled, index 3 is out of bounds and the
                                // result is null. If no element equals the current step, including
                                // a null one, indexOf gives -1 and the first step is read.
                                val stepIndex = stepsWithCacheableMedia.indexOf(session.currentStep)
                                try {
                                    session.cookingSteps[stepIndex + 1]
                                } catch (e: IndexOutOfBoundsException) {
                                    // A missing next step, or an empty step list, ends here with
                                    // no notification.
                                    null
                                }
                            } else session.currentStep
                            // With no usable current step, no guided notification is emitted.
                            currentStep?.let { step ->
                                CookNotification.GuidedNotification(
                                    id = session.id,
                                    cookSlotIndex = notification.slotIndex,
                                    cookSlotNumber = slotNumber,
                                    sessionName = session.sessionUi.sessionDisplayName,
                                    currentStep = step,
                                    cookingSteps = stepsWithCacheableMedia
                                )
                            }
                        }
                        is CookSession.RangeAlert -> {
                            // The unit comes from the device properties current at this emission.
                            val temperatureUnit = device.properties.get().temperatureUnit
                            val slotNumber: Int = sessionSlot!!.number
                            val probeSlot = sessionSlot as CookSlot.Probed
                            // The range needs a valid reading and both target bounds. If any is
                            // missing, run is skipped and the result is null.
                            probeSlot.probe.temperature.takeIf {
                                it is Temperature.Valid &&
                                    session.startTargetTemperature != null &&
                                    session.endTargetTemperature != null
                            }?.run {
                                val range = RangeCalculator.calculate(
                                    temperature = this as Temperature.Valid,
                                    start = session.startTargetTemperature!!,
                                    end = session.endTargetTemperature!!,
                                    tempUnit = temperatureUnit
                                )
                                // Only a reading above or below the range produces a notification.
                                // Any other range state maps to null and is dropped by the let
                                // below.
                                val isAbove = when (range) {
                                    is RangeState.AboveRangeState -> true
                                    is RangeState.BelowRangeState -> false
                                    else -> null
                                }
                                isAbove?.let {
                                    CookNotification.RangeNotification(
                                        id = session.id,
                                        cookSlotIndex = notification.slotIndex,
                                        cookSlotNumber = slotNumber,
                                        temp = this,
                                        start = session.startTargetTemperature!!,
                                        end = session.endTargetTemperature!!,
                                        offset = range.offset(),
                                        isAboveRange = isAbove,
                                        temperatureUnit = temperatureUnit
                                    )
                                }
                            }
                        }
                        else -> null
                    }
                }
                is ControllerUpdate.Alert -> {
                    val sessionSlot = cookSlots.firstOrNull {
                        it.cookSession?.id == notification.sessionId
                    }
                    when (val session = sessionSlot?.cookSession) {
                        is CookSession.TargetAlert -> {
                            val temperatureUnit = device.properties.get().temperatureUnit
                            val slotNumber = sessionSlot!!.number
                            val probeSlot = sessionSlot as CookSlot.Probed
                            // An invalid probe reading yields no target notification, and so does
                            // a missing target temperature below.
                            when (val probeTemperature = probeSlot.probe.temperature) {
                                !is Temperature.Valid -> null
                                else -> {
                                    val targetTemperature = session.targetTemperature
                                    if (targetTemperature != null) {
                                        CookNotification.TargetNotification(
                                            id = session.id,
                                            cookSlotNumber = slotNumber,
                                            temp = probeTemperature,
                                            targetTemp = targetTemperature,
                                            temperatureUnit = temperatureUnit
                                        )
                                    } else null
                                }
                            }
                        }
                        is CookSession.Timer -> {
                            // A timer session without an initial time produces no notification.
                            session.initialTimeMs?.let {
                                CookNotification.TimerNotification(id = session.id, timeMs = it)
                            }
                        }
                        else -> null
                    }
                }
                is ControllerUpdate.Unknown -> when (notification) {
                    is ControllerUpdate.Unknown.Default -> {
                        // The default unknown update carries no reading, so Temperature.Unknown is
                        // paired with the device's current unit.
                        CookNotification.UnknownNotification(
                            temp = Temperature.Unknown,
                            temperatureUnit = device.properties.get().temperatureUnit
                        )
                    }
                }
                else -> null
            }
        }.filterNotNull()
            .onEach { notification -> Timber.d("Notification generated: $notification") }
            .distinctUntilChangedBy { notification ->
                NotificationEvent(notification.key, notification.payload)
            }
    }
}
