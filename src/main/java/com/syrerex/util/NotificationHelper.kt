/*
 * Turns incoming appliance, probe, prompt and session notifications into user-visible
 * notifications, each paired with a deep-link intent that opens the app at a matching screen.
 * handleNotification is the single entry point: it hops onto a background coroutine and dispatches
 * on the notification's concrete type to a private or open handler. Each handler builds a title
 * and content from string resources, probe slot numbers and formatted temperatures. Each then ends
 * in one of the abstract hooks, mostly handleNotificationIntent, which subclasses implement to
 * actually post the notification. Prompt events and temps session completions also look up the
 * live recipe session from a RecipeRepository before deciding what to show or which step to load.
 */
package com.syrerex.util

import android.content.Context
import android.content.Intent
import org.lighthousegames.logging.logging
import com.syrerex.appliance.GetHardwareErrorsUseCase
import com.syrerex.common.domain.R
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.ProbeTarget
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.resolveNotificationSlotNumber
import com.syrerex.model.nilUuid
import com.syrerex.model.valueIn
import com.syrerex.notifications.DeviceErrorNotification
import com.syrerex.notifications.DeviceEventNotification
import com.syrerex.notifications.DeviceWarningNotification
import com.syrerex.notifications.JuneNotification
import com.syrerex.notifications.NotificationCookTarget
import com.syrerex.notifications.PromptEventNotification
import com.syrerex.notifications.SessionEventNotification
import com.syrerex.notifications.matchesCookTarget
import com.syrerex.recipe.ExitTrigger.Type.PROBE_TEMP_CEILING
import com.syrerex.recipe.ExitTrigger.Type.PROBE_TEMP_FLOOR
import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.RecipeStep
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.recipe.data.ErrorCode
import com.syrerex.recipe.repository.RecipeRepository
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Subclasses supply the four abstract hooks that post notifications. The injected coroutineScope
 * is shared by handleNotification and handleProbeDisconnected to run work off the caller's thread.
 */
abstract class NotificationHelper(
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Final sink for every path that goes through handleDeepLinkNotification, showRecipeStep or
     * handleCookTargetNotification; receives already-resolved text plus the intent to fire on tap.
     */
    abstract fun handleNotificationIntent(context: Context, title: CharSequence, content: CharSequence, openAppIntent: Intent)
    /**
     * Reached only from handleHardwareError, after the bit position has been mapped to an
     * ErrorCode.
     */
    abstract fun handleErrorNotification(context: Context, applianceId: String, error: ErrorCode)
    /**
     * Reached only from handleHardwareWarning, with the ErrorCode looked up from the warning bit.
     */
    abstract fun handleWarningNotification(context: Context, applianceId: String, error: ErrorCode)
    /**
     * The Boolean result is discarded by handleNotification, so it has no effect on dispatch
     * there.
     */
    abstract fun handleCavityNotification(
        context: Context,
        notification: DeviceEventNotification.CavityTemperatureReached,
        temperatureUnit: TemperatureUnit,
    ): Boolean

    /**
     * Used by the shutdown and probe-disconnected handlers, whose tap target is the appliance
     * screen rather than a guidance or recipe screen.
     */
    fun handleDeepLinkNotification(context: Context, applianceId: String, title: CharSequence, content: CharSequence) {
        val openAppIntent = DeepLink.openAppliance(applianceId)
        handleNotificationIntent(context, title, content, openAppIntent)
    }

    /**
     * If the notification requires the UI to display a recipe step, use this
     */
    fun showRecipeStep(context: Context, session: RecipeSession, step: RecipeStep?) {
        // The tap target is the recipe session itself, keyed by sessionId; a null step gives empty
        // content but the title is still built from the session.
        val openAppIntent = DeepLink.openRecipeSession(session.sessionId)
        handleNotificationIntent(context, formatSessionTitle(session), step?.title ?: "", openAppIntent)
    }

    /**
     * Appends the thickness label and then the doneness label, each prefixed with " - ", skipping
     * any dimension absent from the map. For example, a recipe titled "Steak" with both dimensions
     * set yields "Steak - <thickness label> - <doneness label>", while one with only doneness
     * yields "Steak - <doneness label>".
     */
    fun formatSessionTitle(session: RecipeSession): String {
        val doneness = session.dimensions["system_doneness"]
        val thickness = session.dimensions["thickness"]
        return session.recipe.title +
                (if (thickness != null) " - ${session.recipe.findEnumValueLabel(thickness.toString())}" else "") +
                (if (doneness != null) " - ${session.recipe.findEnumValueLabel(doneness.toString())}" else "")
    }

    /**
     * Returns immediately; all handling happens in a coroutine, so callers cannot rely on the
     * notification being posted when this call returns.
     */
    fun handleNotification(
        context: Context,
        applianceInfo: ApplianceInfo?,
        displayableProbeSlots: Map<ProbeTarget, DisplayableProbeSlot>,
        notification: JuneNotification,
        recipeRepository: RecipeRepository,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
    ) {
        // Dispatchers.Default keeps repository lookups and string formatting off the caller's
        // thread; the suspend handlers for prompt and session events can suspend here while
        // awaiting the repository.
        coroutineScope.launch(Dispatchers.Default) {
            // Only six notification kinds are routed; the Boolean results of the cavity,
            // probe-disconnected and step-details handlers are ignored.
            when (notification) {
                is DeviceEventNotification.CavityTemperatureReached ->
                    handleCavityNotification(context, notification, temperatureUnit)
                is DeviceEventNotification.ShutdownComplete ->
                    handleShutdownComplete(context, notification)
                is PromptEventNotification.PromptEvent ->
                    handlePromptEvent(context, displayableProbeSlots, recipeRepository, languageCode, temperatureUnit, notification)
                is DeviceErrorNotification ->
                    handleHardwareError(context, applianceInfo, notification)
                is SessionEventNotification ->
                    handleSessionEvent(context, displayableProbeSlots, recipeRepository, languageCode, temperatureUnit, notification)
                is DeviceWarningNotification.DeviceWarning ->
                    handleHardwareWarning(context, applianceInfo, notification)
            }
        }
    }

    /**
     * Converts to the requested unit, rounds to a whole number and appends the degree sign and
     * unit symbol, e.g. a converted value of 72.6 with symbol F gives "73°F". A null temperature,
     * or a null converted value, gives an empty string rather than null, so callers can drop it
     * into format arguments directly.
     */
    protected fun formatTemperature(temperature: Temperature?, temperatureUnit: TemperatureUnit): String =
        temperature?.valueIn(temperatureUnit)?.let { "${it.roundToInt()}°${temperatureUnit.symbol}" }
            .orEmpty()

    /**
     * Uses two fixed string resources with no formatting arguments and links to the appliance
     * screen.
     */
    private fun handleShutdownComplete(
        context: Context,
        it: DeviceEventNotification.ShutdownComplete
    ) {
        handleDeepLinkNotification(
            context = context,
            applianceId = it.applianceId,
            title = context.getString(R.string.q),
            content = context.getString(R.string.p),
        )
    }

    /**
     * Shared by every probe and duration handler; the tap opens the guidance screen for this
     * appliance and the specific cook target that raised the event.
     */
    private fun handleCookTargetNotification(
        context: Context,
        applianceId: String,
        cookTarget: NotificationCookTarget,
        title: CharSequence,
        content: CharSequence,
    ) {
        handleNotificationIntent(context, title, content, DeepLink.openGuidance(applianceId, cookTarget))
    }

    /**
     * The when covers only the DeviceWarning subtype; any other DeviceWarningNotification falls
     * through without posting anything.
     */
    private fun handleHardwareWarning(
        context: Context,
        applianceInfo: ApplianceInfo?,
        notification: DeviceWarningNotification
    ) {
        when (notification) {
            is DeviceWarningNotification.DeviceWarning -> {
                // The warning bit is resolved against the appliance info, which may be null, and
                // the context; the log line records both bit and resolved code before delegating.
                val errorCode = GetHardwareErrorsUseCase.findHardwareWarning(
                    notification.bitPosition,
                    applianceInfo,
                    context,
                )
                log.i { "[${notification.applianceId}] handling warning (bit=${notification.bitPosition}): $errorCode" }
                handleWarningNotification(context, notification.applianceId, errorCode)
            }
        }
    }

    /**
     * Mirrors handleHardwareWarning but uses findHardwareError with an extra null argument, and
     * hands the result to the error hook instead.
     */
    private fun handleHardwareError(
        context: Context,
        applianceInfo: ApplianceInfo?,
        notification: DeviceErrorNotification,
    ) {
        when (notification) {
            is DeviceErrorNotification.HardwareError -> {
                val errorCode = GetHardwareErrorsUseCase.findHardwareError(
                    notification.bitPosition,
                    applianceInfo,
                    context,
                    null,
                )
                log.i { "[${notification.applianceId}] handling error (bit=${notification.bitPosition}): $errorCode" }
                handleErrorNotification(context, notification.applianceId, errorCode)
            }
        }
    }

    /**
     * Routes session events by subtype. Only TempsSessionComplete needs the repository; it
     * advances the recipe instead of posting a notification directly.
     */
    private suspend fun handleSessionEvent(
        context: Context,
        displayableProbeSlots: Map<ProbeTarget, DisplayableProbeSlot>,
        repository: RecipeRepository,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
        notification: SessionEventNotification,
    ) {
        when (notification) {
            is SessionEventNotification.DurationSessionComplete ->
                handleDurationSessionComplete(context, notification)
            is SessionEventNotification.ProbeDisconnected ->
                handleProbeDisconnected(context, displayableProbeSlots, notification)
            is SessionEventNotification.SessionCompleteWithStepDetails ->
                handleSessionCompleteWithStepDetails(
                    context = context,
                    displayableProbeSlots = displayableProbeSlots,
                    notification = notification,
                    temperatureUnit = temperatureUnit,
                )
            is SessionEventNotification.TempsSessionComplete ->
                repository.findSession(languageCode, temperatureUnit) { notification.matches(it) }
                    .let { session ->
                        if (session != null) {
                            // Runs only when a session with the same appliance id and matching
                            // cook target is found in the first emitted settings list.
                            advanceToNextStep(session, repository)
                        } else {
                            log.w { "Unable to resolve recipe session for $notification" }
                        }
                    }
        }
    }

    /**
     * The slot number is resolved synchronously before launching, and the method returns true
     * before the launched coroutine has posted anything.
     */
    open fun handleProbeDisconnected(
        context: Context,
        displayableProbeSlots: Map<ProbeTarget, DisplayableProbeSlot>,
        notification: SessionEventNotification.ProbeDisconnected,
    ): Boolean {
        val slotNumber = notification.cookTarget.resolveNotificationSlotNumber(displayableProbeSlots)
        coroutineScope.launch {
            // Wired and wireless probes use different string pairs, but both are formatted with
            // the same resolved slot number.
            val isWirelessProbe = notification.cookTarget is NotificationCookTarget.WirelessProbe
            handleDeepLinkNotification(
                context = context,
                applianceId = notification.applianceId,
                title = if (!isWirelessProbe)
                    context.getString(R.string.h, slotNumber)
                else
                    context.getString(R.string.s, slotNumber),
                content = if (!isWirelessProbe)
                    context.getString(R.string.g, slotNumber)
                else
                    context.getString(R.string.r, slotNumber),
            )
        }
        return true
    }

    /**
     * Only probe ceiling and floor exit triggers produce a notification and return true; any other
     * trigger type, including a null exitTrigger, is logged and returns false with nothing shown.
     */
    open fun handleSessionCompleteWithStepDetails(
        context: Context,
        displayableProbeSlots: Map<ProbeTarget, DisplayableProbeSlot>,
        notification: SessionEventNotification.SessionCompleteWithStepDetails,
        temperatureUnit: TemperatureUnit,
    ): Boolean {
        // Empty when the notification has no probe temperature, so the title then shows the slot
        // but no reading.
        val probeTemp = formatTemperature(notification.probeTemp, temperatureUnit)
        val slotNumber = notification.cookTarget.resolveNotificationSlotNumber(displayableProbeSlots)

        return when (notification.exitTrigger?.type) {
            PROBE_TEMP_CEILING, PROBE_TEMP_FLOOR -> {
                log.d { "temp alert complete on probe $slotNumber temp: $probeTemp $notification" }
                val isWirelessProbe = notification.cookTarget is NotificationCookTarget.WirelessProbe
                handleCookTargetNotification(
                    context = context,
                    applianceId = notification.applianceId,
                    cookTarget = notification.cookTarget,
                    title = if (!isWirelessProbe)
                        context.getString(R.string.o, slotNumber, probeTemp)
                    else
                        context.getString(R.string.y, slotNumber, probeTemp),
                    content = if (!isWirelessProbe)
                        context.getString(R.string.n, slotNumber)
                    else
                        context.getString(R.string.x, slotNumber),
                )
                true
            }

            else -> {
                log.w { "Unsupported exit trigger type (${notification.exitTrigger?.type}) in $notification" }
                false
            }
        }
    }

    /**
     * TimeUnit conversion truncates toward zero: a duration of 150,000 ms gives 2 minutes and
     * 59,999 ms gives 0.
     */
    private fun handleDurationSessionComplete(
        context: Context,
        notification: SessionEventNotification.DurationSessionComplete,
    ) {
        val totalMinutes = TimeUnit.MINUTES.convert(notification.durationMs.toLong(), TimeUnit.MILLISECONDS)
        handleCookTargetNotification(
            context = context,
            applianceId = notification.applianceId,
            cookTarget = notification.cookTarget,
            title = context.getString(R.string.E),
            content = context.getString(R.string.D, totalMinutes),
        )
    }

    /**
     * Picks the step after the active one, clamped to the last step. With four steps (lastIndex
     * 3), an active index of 1 gives 2, and an active index of 3 stays at 3. An index of -1 would
     * give 0.
     */
    private suspend fun advanceToNextStep(
        session: RecipeSession,
        recipeRepository: RecipeRepository,
    ) {
        log.d { "Completed cook session for recipe ${session.recipe.id} ${session.toStringShort()}" }

        val activeStepIndex = session.recipe.indexOfStepId(session.activeStepId)
        val stepIndex =
            if (activeStepIndex >= session.recipe.steps.lastIndex) session.recipe.steps.lastIndex
            else activeStepIndex + 1

        session.recipe.steps[stepIndex].let { nextStep ->
            log.d { "updating to next step(index:${stepIndex}): $nextStep" }
            // The step is loaded into the repository for this session rather than shown as a
            // notification.
            recipeRepository.loadRecipePage(session, nextStep.stepId, -1, null)
        }
    }

    /**
     * Open so subclasses can change how prompt alerts are presented.
     */
    open suspend fun handlePromptEvent(
        context: Context,
        displayableProbeSlots: Map<ProbeTarget, DisplayableProbeSlot>,
        repository: RecipeRepository,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
        promptEvent: PromptEventNotification.PromptEvent,
    ) {
        // A nil recipeId means the alert is not tied to a recipe program, so it is built directly
        // from the probe data. Otherwise the matching session supplies the title and step.
        if (promptEvent.recipeId == nilUuid) {
            val probeTemp = formatTemperature(promptEvent.probeTemp, temperatureUnit)
            val probeSlot = promptEvent.cookTarget.resolveNotificationSlotNumber(displayableProbeSlots)
            log.d { "temp alert range on probe ${probeSlot} ${promptEvent.exitTrigger?.type} probe temp: $probeTemp $promptEvent" }

            // Ceiling and floor each have their own string set, split again by wired versus
            // wireless probe. Any other trigger type only reaches the log line above and posts
            // nothing.
            if (promptEvent.exitTrigger?.type == PROBE_TEMP_CEILING) {
                val isWirelessProbe = promptEvent.cookTarget is NotificationCookTarget.WirelessProbe
                handleCookTargetNotification(
                    context = context,
                    applianceId = promptEvent.applianceId,
                    cookTarget = promptEvent.cookTarget,
                    title = if (!isWirelessProbe)
                        context.getString(R.string.k, probeSlot)
                    else
                        context.getString(R.string.u, probeSlot),
                    content = if (!isWirelessProbe)
                        context.getString(R.string.j, probeSlot, probeTemp)
                    else
                        context.getString(R.string.t, probeSlot, probeTemp),
                )
            } else if (promptEvent.exitTrigger?.type == PROBE_TEMP_FLOOR) {
                val isWirelessProbe = promptEvent.cookTarget is NotificationCookTarget.WirelessProbe
                handleCookTargetNotification(
                    context = context,
                    applianceId = promptEvent.applianceId,
                    cookTarget = promptEvent.cookTarget,
                    title = if (!isWirelessProbe)
                        context.getString(R.string.m, probeSlot)
                    else
                        context.getString(R.string.w, probeSlot),
                    content = if (!isWirelessProbe)
                        context.getString(R.string.l, probeSlot, probeTemp)
                    else
                        context.getString(R.string.v, probeSlot, probeTemp),
                )
            }
        } else {
            // Uses the first emission of the repository's session list and the first session whose
            // appliance id and cook target match the prompt.
            val session = repository.findSession(languageCode, temperatureUnit) { promptEvent.matches(it) }
            if (session != null) {
                // findStepById may return null. The notification is then shown with empty content.
                val notificationRelatedToStep: RecipeStep? = session.recipe.findStepById(promptEvent.promptId)
                log.d { "Display notification related to step: $notificationRelatedToStep" }
                showRecipeStep(context, session, notificationRelatedToStep)
            } else {
                log.w { "Unable to find recipe session for notification: $promptEvent" }
            }
        }
    }

    /**
     * Holds the logger and the session-matching helpers used by the prompt and temps-complete
     * paths.
     */
    companion object {
        private val log = logging()

        /**
         * True only when the appliance ids are equal; the cook target is compared only after the
         * ids agree.
         */
        private fun SessionEventNotification?.matches(session: RecipeSession): Boolean =
            this?.applianceId == session.applianceId &&
                    cookTarget.matchesCookTarget(session.cookTarget)

        /**
         * Suspends until observeRecipeSettings emits once, treats a null list as empty, and
         * returns the first session the predicate accepts. It returns null when none match, so
         * later emissions are never considered.
         */
        suspend fun RecipeRepository.findSession(
            languageCode: String,
            temperatureUnit: TemperatureUnit,
            predicate: (RecipeSession) -> Boolean
        ): RecipeSession? = observeRecipeSettings(languageCode, temperatureUnit)
            .first()
            .orEmpty()
            .firstOrNull { session -> predicate(session) }

        /**
         * Same matching rule as the session-event variant, but public and logging both sides of
         * the comparison first.
         */
        fun PromptEventNotification.PromptEvent?.matches(session: RecipeSession): Boolean {
            log.d { "PromptEvent?.matches -> ${this?.applianceId} ${session.applianceId} ${this?.cookTarget} ${session.cookTarget}" }
            return this?.applianceId == session.applianceId &&
                    cookTarget.matchesCookTarget(session.cookTarget)
        }
    }
}
