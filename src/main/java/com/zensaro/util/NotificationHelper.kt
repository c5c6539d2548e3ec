/*
 * Turns incoming appliance, session, prompt and push notifications into OS notifications, and
 * leaves the actual posting to a subclass through postNotification and showErrorCodeNotification.
 * handleNotification launches one coroutine per notification on the injected scope and dispatches
 * on the notification's subtype to a private handler. Handlers build the title and content from
 * string resources, formatted temperatures, the appliance's known error codes or a matching recipe
 * session read from the RecipeRepository. Each then picks a deep link intent: the appliance
 * screen, the guidance screen of one cook target, or a recipe session. A completed temperature
 * session posts nothing and only requests the recipe page for the session's next step.
 */
package com.zensaro.util

import android.content.Context
import android.content.Intent

import com.zensaro.appliance.ApplianceDisplayNameRepository
import com.zensaro.common.domain.R
import com.zensaro.model.CookTarget
import com.zensaro.model.ProbeTarget
import com.zensaro.model.SlottedCookTarget
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.nilId
import com.zensaro.model.valueIn
import com.zensaro.notifications.DeviceErrorNotification
import com.zensaro.notifications.DeviceEventNotification
import com.zensaro.notifications.DeviceEventNotification.ShutdownComplete
import com.zensaro.notifications.DeviceWarningNotification
import com.zensaro.notifications.JuneNotification
import com.zensaro.notifications.PromptEventNotification
import com.zensaro.notifications.PromptEventNotification.PromptEvent
import com.zensaro.notifications.PushNotification
import com.zensaro.notifications.SessionEventNotification
import com.zensaro.notifications.SessionEventNotification.DurationSessionComplete
import com.zensaro.notifications.SessionEventNotification.ProbeDisconnected
import com.zensaro.notifications.SessionEventNotification.SessionCompleteWithStepDetails
import com.zensaro.notifications.SessionEventNotification.TempsSessionComplete
import com.zensaro.recipe.ExitTrigger
import com.zensaro.recipe.RecipeSession
import com.zensaro.recipe.RecipeStep
import com.zensaro.recipe.data.ErrorCode
import com.zensaro.recipe.repository.RecipeRepository

import formatting.formatDouble

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

import java.util.concurrent.TimeUnit

/**
 * Helps to format and display OS notifications
 *
 * Subclasses decide how a notification is actually posted
 */
abstract class NotificationHelper(
    private val applianceDisplayNameRepository: ApplianceDisplayNameRepository,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Holds one logger and stateless helpers shared by every instance; the two matches extensions
     * are private, so they are only usable inside this class.
     */
    companion object {
        private val log: KmLog = logging()

        /**
         * Finds the first recipe session from [RecipeRepository] matching the given predicate
         * Returns null if no match is found
         */
        private suspend fun findSession(
            recipeRepository: RecipeRepository,
            languageCode: String,
            temperatureUnit: TemperatureUnit,
            predicate: (RecipeSession) -> Boolean
        ): RecipeSession? {
            // Only the first emission of the recipe flow is read, so each lookup is a one-shot
            // snapshot; a null emission is treated as an empty list, and the search then returns
            // null.
            val sessions = recipeRepository.getRecipesForUnit(languageCode, temperatureUnit).first() ?: emptyList()
            for (recipeSession in sessions) {
                // Returns the first match in repository order; any later session that also matches
                // is ignored.
                if (predicate(recipeSession)) return recipeSession
            }
            return null
        }

        /**
         * Returns `true` if the given [PromptEvent] matches the given [RecipeSession] in terms of appliance ID and [CookTarget]
         */
        private fun PromptEvent?.matches(session: RecipeSession): Boolean {
            // The log line prints both sides of the comparison, so a prompt that finds no session
            // can be traced to a differing appliance ID or cook target.
            log.d { "PromptEvent?.matches -> ${this?.applianceId} ${session.applianceId} ${this?.cookTarget} ${session.cookTarget}" }
            // The receiver may be null; the safe calls then yield null for both fields, so a null
            // event matches only a session whose applianceId and cookTarget both compare equal to
            // null.
            return this?.applianceId == session.applianceId && this?.cookTarget == session.cookTarget
        }

        /**
         * Returns `true` if the given [SessionEventNotification] matches the given [RecipeSession] in terms of appliance ID and [CookTarget]
         */
        private fun SessionEventNotification?.matches(session: RecipeSession): Boolean =
            this?.applianceId == session.applianceId && this?.cookTarget == session.cookTarget
    }

    /**
     * Handles the given [JuneNotification] by showing the matching OS notification
     */
    fun handleNotification(
        context: Context,
        notification: JuneNotification,
        recipeRepository: RecipeRepository,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
    ) {
        // Each call launches its own coroutine and returns at once, so the caller never sees the
        // outcome. Notifications handled back to back may also post in any order.
        coroutineScope.launch {
            // Any notification type not listed here falls into the else branch and posts nothing.
            when (notification){
                is DeviceEventNotification.CavityTemperatureReached -> {
                    // This is the only branch handed to the subclass directly; the Boolean it
                    // returns is discarded here.
                    handleCavityTemperatureReached(context, notification, temperatureUnit)
                }
                is DeviceEventNotification.ShutdownComplete -> handleShutdownComplete(context, notification)
                is PromptEventNotification.PromptEvent -> {
                    handlePromptEvent(context, recipeRepository, languageCode, temperatureUnit, notification)
                }

                is DeviceWarningNotification -> handleDeviceWarning(context, notification)
                is DeviceErrorNotification -> handleDeviceError(context, notification)

                is PushNotification.PromptPushNotification -> {
                    // Unlike PromptEvent, a push prompt needs no recipe session: its text arrives
                    // in the notification itself.
                    handlePromptPush(context, notification)
                }
                is SessionEventNotification -> handleSessionEvent(context, recipeRepository, languageCode, temperatureUnit, notification)
                else -> {}
            }
        }
    }


    /**
     * Left to the subclass, which receives the user's temperature unit so it can format the
     * reached temperature; handleNotification ignores the returned Boolean.
     */
    abstract fun handleCavityTemperatureReached(
        context: Context,
        notification: DeviceEventNotification.CavityTemperatureReached,
        temperatureUnit: TemperatureUnit
    ): Boolean

    /**
     * Moves the recipe session to the step after the completed cook step, or to the last step if there is none
     */
    private suspend fun handleCompletedCookSession(session: RecipeSession, recipeRepository: RecipeRepository) {
        log.d { "Completed cook session for recipe ${session.recipe.name} ${session.describe()}" }
        // The index of the active step is looked up in the recipe and then moved one step on, as
        // the comment below shows.
        val activeStepIndex = session.recipe.indexOfStep(session.activeStepId)
        // The active step's position in editedSteps is advanced by one and is clamped to the last
        // step. With four steps (lastIndex 3), the step at index 1 moves to index 2, while the
        // step at index 3 stays at index 3.
        val nextStepIndex = if (activeStepIndex >= session.recipe.editedSteps.lastIndex) session.recipe.editedSteps.lastIndex else activeStepIndex + 1
        // editedSteps must hold at least one step; with an empty list lastIndex is -1, and the
        // lookup cannot succeed.
        val nextStepInRecipe = session.recipe.editedSteps[nextStepIndex]
        log.d { "updating to next step(index:$nextStepIndex): $nextStepInRecipe" }
        // The next step's id is passed with orderId -1 and a null bookmark. The returned page is
        // discarded here, so only the repository call itself has an effect.
        recipeRepository.getRecipePage(session, activeStepId = nextStepInRecipe.id, orderId = -1, bookMark = null)
    }


    /**
     * Maps the given [DeviceErrorNotification] to the local [ErrorCode] definition and emits [showErrorCodeNotification] for display
     * Falls back to a generic error notification when no matching [ErrorCode] is known
     */
    private suspend fun handleDeviceError(context: Context, notification: DeviceErrorNotification) {
        // Only HardwareError is handled; every other error subtype is ignored without a log line.
        when (notification) {
            is DeviceErrorNotification.HardwareError -> {
                // Reads only the first emission of the appliance info flow. When it is null,
                // nothing is shown at all, not even the generic error.
                val applianceInfo = applianceInfoRepository.getApplianceInfo(notification.applianceId).first()
                if (applianceInfo != null) {
                    // The notification's bitPosition is compared with each known errorNumber, so a
                    // bitPosition of 4 selects the first error code whose errorNumber is 4.
                    val errorCode = applianceInfo.errorCodes.firstOrNull { it.errorNumber == notification.bitPosition }
                    if (errorCode != null) {
                        showErrorCodeNotification(context = context, applianceId = notification.applianceId, errorCode = errorCode)
                    } else {
                        log.w { "Error code not found for $notification" }
                        val title = context.getString(R.string.generic_error_title)
                        // The fallback has a title but empty content, and it still deep-links to
                        // the appliance screen.
                        showNotification(context = context, applianceId = notification.applianceId, title = title, content = "")
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Shows a notification for the given [DeviceWarningNotification] with a title and content chosen by its type
     * Warnings without text resources (-1) are not shown
     */
    private fun handleDeviceWarning(context: Context, notification: DeviceWarningNotification) {
        // Each warning type maps to a pair of string resource IDs, title first, with -1 marking a
        // type that has no text.
        val (titleResource, contentResource) = when (notification) {
            is DeviceWarningNotification.LowBattery -> R.string.low_battery_title to R.string.low_battery_warning
            is DeviceWarningNotification.LowFuel -> R.string.low_fuel_title to R.string.low_fuel_warning
            is DeviceWarningNotification.ReplaceIgnitionSource -> -1 to -1
            is DeviceWarningNotification.DirtyFuelSensor -> R.string.dirty_fuel_sensor_title to R.string.dirty_fuel_sensor_warning
            is DeviceWarningNotification.FlameLoss -> R.string.flame_loss_title to R.string.flame_loss_warning
            is DeviceWarningNotification.GrillTempDrop -> R.string.grill_temp_drop_title to R.string.grill_temp_drop_warning
        }
        // ReplaceIgnitionSource is the only type mapped to -1, so it is the only warning that
        // posts nothing.
        if (titleResource != -1 && contentResource !=-1 ) {
            val title = context.getString(titleResource)
            val content = context.getString(contentResource)
            showNotification(
                context = context,
                applianceId = notification.applianceId,
                title = title,
                content = content
            )
        }
    }

    /**
     * Shows a timer complete notification with the session duration in minutes
     */
    private fun handleDurationSessionComplete(context: Context, complete: SessionEventNotification.DurationSessionComplete) {
        // TimeUnit.convert truncates, so 119999 ms becomes 1 minute and any duration under 60000
        // ms becomes 0.
        val durationMinutes = TimeUnit.MINUTES.convert(complete.durationMs, TimeUnit.MILLISECONDS)
        val title = context.getString(R.string.timer_complete_title)
        val content = context.getString(R.string.timer_complete, durationMinutes)
        // Deep-links to the guidance screen of the session's cook target rather than to the
        // appliance screen.
        notifyForCookTarget(
            context = context,
            applianceId = complete.applianceId,
            target = complete.cookTarget,
            title = title,
            content = content
        )
    }

    /**
     * Shows a probe disconnected notification when the cook target is a probe
     */
    private fun handleProbeDisconnected(context: Context, notification: SessionEventNotification.ProbeDisconnected): Boolean {
        // Slot indices start at zero, so slotIndex 0 is shown as probe 1. A cook target that is
        // not a ProbeTarget gives null, and then nothing is posted.
        val probeNumber = (notification.cookTarget as? ProbeTarget)?.slotIndex?.let { it + 1 }
        // Posting runs in a second coroutine, so the method returns before the notification is
        // posted.
        coroutineScope.launch {
            probeNumber?.let { number ->
                val title = context.getString(R.string.probe_disconnected_notification_title, number)
                val content = context.getString(R.string.probe_disconnected_notification_message, number)
                showNotification(
                    context = context,
                    applianceId = notification.applianceId,
                    title = title,
                    content = content
                )
            }
        }
        // The same value is returned whether or not anything is posted, and handleSessionEvent
        // ignores it.
        return true
    }

    /**
     * Prompt events without a recipe ([nilId]) are probe temperature range alerts for a cook slot
     * Other prompt events show the related step of the matching local recipe session
     */
    private suspend fun handlePromptEvent(
        context: Context,
        recipeRepository: RecipeRepository,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
        notification: PromptEvent,
    ) {
        // A nilId recipe means no recipe session is looked up; the alert text comes from the
        // event's own probe temperature and exit trigger.
        when (notification.recipeId) {
            nilId -> {
                // The temperature is formatted before the target check. A null probeTemp yields an
                // empty string, so the text then shows no value.
                val tempString = notification.probeTemp.formatTemperature(temperatureUnit)
                (notification.cookTarget as? SlottedCookTarget)?.let { probeTarget ->
                    val slotNumber = probeTarget.slotIndex + 1
                    log.d { "temp alert range on probe $slotNumber ${notification.exitTrigger?.type} probe temp: $tempString $notification" }
                    // Only ceiling and floor triggers post. Any other or missing trigger type on a
                    // slotted target posts nothing and leaves only the debug line above.
                    if (notification.exitTrigger?.type == ExitTrigger.Type.PROBE_TEMP_CEILING) {
                        val title = context.getString(R.string.probe_temp_above_range_title, slotNumber)
                        val content = context.getString(R.string.probe_temp_above_range, slotNumber, tempString)
                        notifyForCookTarget(
                            context = context,
                            applianceId = notification.applianceId,
                            target = notification.cookTarget,
                            title = title,
                            content = content
                        )
                    } else if (notification.exitTrigger?.type == ExitTrigger.Type.PROBE_TEMP_FLOOR) {
                        val title = context.getString(R.string.probe_temp_below_range_title, slotNumber)
                        val content = context.getString(R.string.probe_temp_below_range, slotNumber, tempString)
                        notifyForCookTarget(
                            context = context,
                            applianceId = notification.applianceId,
                            target = notification.cookTarget,
                            title = title,
                            content = content
                        )
                    }
                } ?: log.w { "Unable to resolve cook slot number for $notification" }
            }
            else -> {
                // The session is matched on appliance ID and cook target only, not on recipeId, so
                // the first session with the same appliance and target is used.
                findSession(recipeRepository, languageCode, temperatureUnit) { session -> notification.matches(session) }?.also { session ->
                    val step: RecipeStep? = session.recipe.findStep(step = notification.promptId)
                    log.d { "Display notification related to step: $step" }
                    // When no step matches the promptId, step is null and the notification is
                    // still posted, with empty content.
                    showStepNotification(context = context, session = session, recipeStep = step)
                } ?: log.w { "Unable to find recipe session for notification: $notification" }
            }
        }
    }

    /**
     * Shows the pushed prompt message, titled with the display name of the appliance
     */
    private suspend fun handlePromptPush(context: Context, notification: PushNotification.PromptPushNotification) {
        // Posts only when both the message and the appliance display name are present; each
        // missing part logs its own warning. The display name is used as the title and the message
        // as the content.
        notification.promptMessage?.also { message ->
            (applianceDisplayNameRepository.getDisplayName(notification.applianceId))?.also {
                postNotification(context = context, title = it, content = message, intent = DeepLink.applianceIntent(notification.applianceId))
            } ?: log.w { "Unable to resolve appliance display name for $notification" }
        } ?: log.w { "No message in $notification" }
    }

    /**
     * Shows a probe temperature alert complete notification for the given cook slot
     * Only probe temperature ceiling and floor exit triggers are supported
     */
    private fun handleSessionCompleteWithStepDetails(
        context: Context,
        notification: SessionCompleteWithStepDetails,
        temperatureUnit: TemperatureUnit
    ) {
        // The trigger temperature is formatted first; a null triggerTargetTemp leaves an empty
        // string in the title.
        val triggerTemperatureString = notification.triggerTargetTemp.formatTemperature(temperatureUnit)
        (notification.cookTarget as? SlottedCookTarget)?.let { probeTarget ->
            val probeSlot = probeTarget.slotIndex + 1
            val exitTriggerType = notification.exitTrigger?.type
            when (exitTriggerType) {
                // Ceiling and floor share one message: the reached temperature goes in the title,
                // and the probe number appears in both title and content.
                ExitTrigger.Type.PROBE_TEMP_CEILING, ExitTrigger.Type.PROBE_TEMP_FLOOR -> {
                    log.d { "temp alert complete on probe $probeSlot temp: $triggerTemperatureString $notification" }
                    val title = context.getString(R.string.probe_temp_reached_title, probeSlot, triggerTemperatureString)
                    val content = context.getString(R.string.probe_temp_reached, probeSlot)
                    notifyForCookTarget(
                        context = context,
                        applianceId = notification.applianceId,
                        target = notification.cookTarget,
                        title = title,
                        content = content
                    )
                }
                // Listing every other type, including null, keeps the when exhaustive over the
                // nullable enum without an else branch, so a new ExitTrigger.Type has to be placed
                // in one of the two branches.
                null,
                ExitTrigger.Type.UNKNOWN,
                ExitTrigger.Type.DURATION,
                ExitTrigger.Type.CAVITY,
                ExitTrigger.Type.CAVITY_TEMP_CEILING,
                ExitTrigger.Type.CAVITY_TEMP_FLOOR,
                ExitTrigger.Type.USER_INTERACTION,
                ExitTrigger.Type.DOOR_EVENT,
                ExitTrigger.Type.FOOD_PRESENT,
                ExitTrigger.Type.PROBE_CONNECTED,
                ExitTrigger.Type.ETA_DURATION,
                ExitTrigger.Type.ETA_TIME_REMAINING,
                ExitTrigger.Type.ETA_PROBE_TEMP_CEILING,
                ExitTrigger.Type.ACCESSORY -> {
                    log.w { "Unsupported exit trigger type ($exitTriggerType) in $notification" }
                }
            }
        } ?: log.w { "Unable to resolve cook slot number for $notification" }
    }

    /**
     * Routes the given [SessionEventNotification] to its handler based on its subclass
     */
    private suspend fun handleSessionEvent(
        context: Context,
        recipeRepository: RecipeRepository,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
        notification: SessionEventNotification,
    ) {
        // TempsSessionComplete is the only subtype listed here that posts no notification; it only
        // moves the matching recipe session on. Subtypes not listed fall into else.
        when (notification) {
            is DurationSessionComplete -> handleDurationSessionComplete(context, notification)
            is ProbeDisconnected -> handleProbeDisconnected(context, notification)
            is SessionCompleteWithStepDetails -> handleSessionCompleteWithStepDetails(context, notification, temperatureUnit)
            is TempsSessionComplete -> findSession(
                recipeRepository = recipeRepository,
                languageCode = languageCode,
                temperatureUnit = temperatureUnit
            ) { session -> notification.matches(session) }?.also { session ->
                handleCompletedCookSession(session = session, recipeRepository = recipeRepository)
            } ?: log.w { "Unable to resolve recipe session for $notification" }
            else -> {}
        }
    }

    /**
     * Shows a shutdown complete notification for the appliance
     */
    private fun handleShutdownComplete(context: Context, complete: ShutdownComplete) {
        val title = context.getString(R.string.shutdown_complete_title)
        val content = context.getString(R.string.shutdown_complete)
        // Deep-links to the appliance screen, since a shutdown concerns the whole appliance rather
        // than one cook target.
        showNotification(context = context, applianceId = complete.applianceId, title = title, content = content)
    }

    /**
     * Shows a notification for the given [ErrorCode] of the appliance
     */
    abstract fun showErrorCodeNotification(
        context: Context,
        applianceId: String,
        errorCode: ErrorCode
    )

    /**
     * Posts a notification with the given [title], [content] and [intent]
     */
    abstract fun postNotification(
        context: Context,
        title: CharSequence,
        content: CharSequence,
        intent: Intent
    )

    /**
     * Wraps postNotification with the appliance deep link; the warning, shutdown, probe-disconnect
     * and generic error paths all go through it, while the push prompt path builds the same intent
     * itself.
     */
    fun showNotification(context: Context, applianceId: String, title: CharSequence, content: CharSequence) {
        postNotification(context = context, title = title, content = content, intent = DeepLink.applianceIntent(applianceId))
    }

    /**
     * Used where an alert concerns one cook target, so the link opens that target's guidance
     * screen instead of the appliance screen.
     */
    private fun notifyForCookTarget(context: Context, applianceId: String, target: CookTarget, title: CharSequence, content: CharSequence) {
        val intent = DeepLink.guidanceIntent(applianceId, target)
        postNotification(context = context, title = title, content = content, intent = intent)
    }

    /**
     * The title is the recipe title followed by optional thickness and doneness labels, each
     * prefixed by " - ". With both dimensions present it reads "title - thickness label - doneness
     * label"; with neither it is the title alone. A null step gives empty content, and the link
     * opens the recipe session.
     */
    fun showStepNotification(context: Context, session: RecipeSession, recipeStep: RecipeStep?) {
        val intent = DeepLink.recipeSessionIntent(session.sessionId)
        // Dimensions are read by the keys system_doneness and thickness, and a missing key leaves
        // that part out of the title.
        val donenessDimension = session.dimensions["system_doneness"]
        val thicknessDimension = session.dimensions["thickness"]
        // Both dimension values are turned into text and passed to donenessLabel to get the label.
        val thickness =  if (thicknessDimension != null)" - " + session.recipe.donenessLabel(thicknessDimension.toString()) else ""
        val doneness =  if (donenessDimension != null)" - " + session.recipe.donenessLabel(donenessDimension.toString()) else ""
        val title = session.recipe.title + thickness + doneness
        val stepTitle = recipeStep?.title ?: ""
        postNotification(context = context, title = title, content = stepTitle, intent = intent)
    }

    /**
     * Converts the temperature to the requested unit and appends a degree sign and the unit's
     * symbol. A null receiver or a null converted value yields an empty string. It is protected,
     * so subclasses can format temperatures in the same way.
     */
    protected fun Temperature?.formatTemperature(temperatureUnit: TemperatureUnit): String {
        val temperature = this?.valueIn(temperatureUnit)
        return temperature?.let {
           it.formatDouble() + "\u00b0" + temperatureUnit.symbol
        } ?: ""
    }
}
