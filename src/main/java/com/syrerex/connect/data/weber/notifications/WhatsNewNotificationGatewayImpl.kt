/*
 * Loads "what's new" notifications from a Firestore collection chosen by the user's language. Each
 * document becomes a WhatsNewNotification whose display condition is built from appliance,
 * version, date, controller and country rules. The parsed list is cached in the gateway, and later
 * calls rebind only the device-dependent parts of each condition to the device passed in. Ids
 * stored in the "updates_shown" string set by markUpdateAsShown are filtered out of every result
 * that getWhatsNewUpdates returns.
 */
package com.syrerex.connect.data.weber.notifications

import timber.log.Timber
import com.syrerex.connect.data.Preferences
import app.shared.core.data.remote.notifications.WhatsNewNotificationFactory
import core.app.shared.gateway.WhatsNewNotificationGateway
import com.rentefen.webercommon.locale.LocaleHelper
import app.shared.core.models.AppVersion
import com.syrerex.connect.firmware.FirmwareVersion
import app.shared.core.models.conditions.AndCondition
import app.shared.core.models.conditions.AppVersionCondition
import app.shared.core.models.conditions.ApplianceTypeCondition
import app.shared.core.models.conditions.CompositeCondition
import app.shared.core.models.conditions.Condition
import app.shared.core.models.conditions.ControllerVersionCondition
import app.shared.core.models.conditions.DateRangeCondition
import app.shared.core.models.conditions.JoslVersionCondition
import app.shared.core.models.conditions.OrCondition
import app.shared.core.models.conditions.SupportedCountriesCondition
import core.app.shared.model.notification.WhatsNewNotification
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.models.notification.WhatsNewNotificationPage
import com.syrerex.connect.models.notification.WhatsNewNotificationTrigger
import com.syrerex.connect.models.notification.WhatsNewNotificationType
import kotlinx.coroutines.tasks.await

class WhatsNewNotificationGatewayImpl(
    private val firebaseFirestore: FirebaseFirestore,
    private val userLocale: LocaleHelper,
    private val preferences: Preferences,
    private val whatsNewNotificationFactory: WhatsNewNotificationFactory
) : WhatsNewNotificationGateway {

    /**
     * Null until the first load. An empty list is treated like null, so an empty Firestore result
     * is fetched again on every call.
     */
    private var cachedUpdates: List<WhatsNewNotification>? = null

    override suspend fun markUpdateAsShown(identifier: String) {
        // The stored set is copied into a new mutable set rather than changed in place. Adding an
        // id that is already present leaves the set unchanged.
        val alreadyShownSet = preferences.sharedPreferences.getStringSet("updates_shown", null)?.toMutableSet() ?: mutableSetOf()
        alreadyShownSet.add(identifier)
        val editor = preferences.sharedPreferences.edit()
        editor.putStringSet("updates_shown", alreadyShownSet)
        // apply() persists asynchronously, but the in-memory value changes at once, so a following
        // getWhatsNewUpdates call already hides this id.
        editor.apply()
    }

    override suspend fun getWhatsNewUpdates(device: Device?): List<WhatsNewNotification>? {
        // A non-empty cache is never refetched. Its items are copied with conditions rebound to
        // the current device, so a condition parsed for an earlier device or for no device
        // reflects the new one.
        cachedUpdates = if (cachedUpdates.isNullOrEmpty()) {
            getWhatsNewUpdatesFromFirestore(device)
        } else {
            cachedUpdates?.map {
                it.copy(
                    displayCondition = applyDeviceToConditions(
                        condition = it.displayCondition,
                        device = device
                    )
                )
            }
        }
        val alreadyShownUpdates = preferences.sharedPreferences.getStringSet("updates_shown", null)
        // With no stored set, the whole cache is returned. For example, cached ids a, b and c with
        // a shown set of {b} give a and c.
        return alreadyShownUpdates?.let { shown ->
            cachedUpdates?.filter { notification -> !shown.contains(notification.id) }
        } ?: cachedUpdates
    }

    private suspend fun getWhatsNewUpdatesFromFirestore(device: Device?): List<WhatsNewNotification> {
        // Country is used only for the supported-countries rule. Language selects the path, so
        // language "de" reads "galaxy-content/de/new-features".
        val country = userLocale.getUserMainLocale().country
        val language = userLocale.getUserMainLocale().language
        val newFeaturesContent = firebaseFirestore.collection("galaxy-content/$language/new-features").get().await()
        // A missing required field (identifier, trigger, publishedDate, contentType, content or
        // conditions) throws through !! or a cast, and this fails the whole load, not just that
        // document.
        val notifications = newFeaturesContent.documents.map { document ->
            val id = document.getString("identifier")!!
            // Unrecognized trigger strings fall back to IMMEDIATE instead of failing.
            val trigger = when (document.getString("trigger")!!) {
                "immediate" -> WhatsNewNotificationTrigger.IMMEDIATE
                "programDownload" -> WhatsNewNotificationTrigger.PROGRAMS_DOWNLOAD
                else -> WhatsNewNotificationTrigger.IMMEDIATE
            }
            // With DEFAULT behaviour, a timestamp still pending on the server reads as null, which
            // !! turns into an exception.
            val publishedDate = document.getTimestamp("publishedDate", DocumentSnapshot.ServerTimestampBehavior.DEFAULT)!!.toDate()
            // Unrecognized content types fall back to FEATURES.
            val contentType = when (document.getString("contentType")!!) {
                "features" -> WhatsNewNotificationType.FEATURES
                "marketing" -> WhatsNewNotificationType.MARKETING
                else -> WhatsNewNotificationType.FEATURES
            }
            val content = document.get("content") as List<HashMap<String, *>>
            // One page is created per map. Absent or non-string keys become null fields instead of
            // errors.
            val contentElements = content.map {
                WhatsNewNotificationPage(
                    title = it["title"] as? String,
                    description = it["description"] as? String,
                    imageUrl = it["imageURL"] as? String,
                    webUrl = it["webURL"] as? String
                )
            }
            // Each recognized key below adds one leaf condition, and any other keys are ignored.
            val conditions = document.get("conditions") as HashMap<String, *>
            val supportedCountries = document.get("supportedCountries") as? List<String>
            val displayConditions = mutableListOf<Condition>()

            (conditions["applianceType"] as? String)?.let {
                // An unknown appliance string throws and aborts the whole load.
                val conditionApplianceType = when (it) {
                    "smokefire" -> DeviceType.FALCON
                    "spirit" -> DeviceType.SPIRIT
                    "genesis" -> DeviceType.GENESIS
                    "saber" -> DeviceType.SABER
                    "pulse1000" -> DeviceType.PULSE1000
                    "pulse2000" -> DeviceType.PULSE2000
                    else -> throw java.lang.IllegalStateException("Unknown Appliance Type in condition")
                }
                // The device type is taken from the device at parse time, and it is null when no
                // device is given.
                displayConditions.add(
                    ApplianceTypeCondition(
                        deviceType = device?.deviceType,
                        applianceType = conditionApplianceType
                    )
                )
            }
            (conditions["appVersion"] as? HashMap<String, String>)?.let {
                // The app version is captured once at parse time and is not rebound when the cache
                // is reused.
                val currentAppVersion: AppVersion = whatsNewNotificationFactory.appVersionProvider.getAppVersion()
                val start = AppVersion(it["start"]!!)
                val end = AppVersion(it["end"]!!)
                displayConditions.add(AppVersionCondition(currentAppVersion, start, end))
            }
            (conditions["joslVersion"] as? HashMap<String, String>)?.let {
                val currentDeviceVersion: FirmwareVersion? = device?.joslVersion
                // Both start and end bounds are required, and a missing one throws.
                val start = FirmwareVersion(it["start"]!!)
                val end = FirmwareVersion(it["end"]!!)
                displayConditions.add(JoslVersionCondition(currentDeviceVersion, start, end))
            }
            (conditions["date"] as? HashMap<String, Timestamp>)?.let {
                // Date bounds are read as Firestore Timestamps and converted to Date.
                displayConditions.add(DateRangeCondition(it["start"]!!.toDate(), it["end"]!!.toDate()))
            }
            (conditions["controllerVersion"] as? HashMap<String, Number>)?.let {
                displayConditions.add(
                    ControllerVersionCondition(
                        currentDeviceControllerVersion = device?.controllerVersion,
                        startControllerVersion = it["start"]!!.toInt(),
                        endControllerVersion = it["end"]!!.toInt()
                    )
                )
            }

            // A document with none of the recognized condition keys fails the whole load.
            if (displayConditions.isEmpty()) throw java.lang.IllegalStateException("At least one condition must exist")
            // The operator is read only when there are two or more conditions. A missing or
            // unrecognized operator then throws.
            var condition: Condition = if (displayConditions.size == 1) {
                displayConditions[0]
            } else {
                whatsNewNotificationFactory.combineConditions(
                    displayConditions,
                    when (conditions["operator"]!!) {
                        "OR" -> OrCondition()
                        "AND" -> AndCondition()
                        else -> throw java.lang.IllegalStateException("Not valid Operator")
                    }
                )
            }
            // The country rule is ANDed onto the whole result, e.g. (appVersion OR date) AND
            // country in list. A missing or empty list means there is no country restriction.
            if (supportedCountries != null && supportedCountries.isNotEmpty()) {
                condition = CompositeCondition(condition, SupportedCountriesCondition(country, supportedCountries), AndCondition())
            }

            WhatsNewNotification(
                id = id,
                type = contentType,
                trigger = trigger,
                publishedDate = publishedDate,
                notificationPages = contentElements,
                displayCondition = condition
            )
        }
        // Logs the full parsed list at debug level.
        Timber.d("getWhatsNewUpdates - Notifications: $notifications")
        return notifications
    }

    // Rebinds the device-dependent values of a condition tree to the given device.
    private fun applyDeviceToConditions(condition: Condition, device: Device?): Condition {
        // Only CompositeCondition is descended into. Other condition types, such as app version,
        // date range and supported countries, are returned unchanged because they hold no device
        // data.
        return when (condition) {
            is ApplianceTypeCondition -> condition.copy(deviceType = device?.deviceType)
            is JoslVersionCondition -> condition.copy(firmwareVersion = device?.joslVersion)
            is ControllerVersionCondition -> condition.copy(currentDeviceControllerVersion = device?.controllerVersion)
            is CompositeCondition -> condition.copy(
                firstCondition = applyDeviceToConditions(condition.firstCondition, device),
                secondCondition = applyDeviceToConditions(condition.secondCondition, device)
            )
            else -> condition
        }
    }
}
