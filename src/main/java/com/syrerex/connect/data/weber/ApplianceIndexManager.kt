/*
 * Writes diagnostic and history records for a device to Firestore. One is a companion document
 * holding app, phone, locale and Wi-Fi data. The others are entries in the connection-history and
 * software-version-history subcollections. Every write goes through runTaskAtPath, which awaits
 * the Firestore Task and logs success or failure by path, so write errors never reach the caller.
 * The companion document is created once with a "created" stamp and later merged at most every
 * 1800 seconds, measured from the appliance document's "updated" field. History entries are gated
 * by the appliance document's "historyUpdate" field, which is re-stamped after both entries are
 * written.
 */
package com.syrerex.connect.data.weber

import android.content.Context
import android.os.Build
import com.rentefen.webercommon.locale.LocaleHelper
import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.models.device.DeviceAlert
import com.syrerex.connect.models.device.ConnectionState
import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.syrerex.connect.data.weber.fetchSnapshot
import com.syrerex.connect.data.app.versionCode
import com.syrerex.connect.data.app.versionName
import com.syrerex.connect.models.device.Device
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class ApplianceIndexManager(
    context: Context,
    val applicationScope: CoroutineScope,
    val ioDispatcher: CoroutineDispatcher,
    val userLocale: LocaleHelper,
    val firebaseFirestore: FirebaseFirestore
) {
    companion object {
        /**
         * Evaluated once when the companion object loads and shared by every instance, for example
         * manufacturer and model joined by one space.
         */
        val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
        val mobileOsVersion = "Android ${Build.VERSION.RELEASE}"
    }

    /**
     * Formatted as name then code in parentheses, so versionName 2.3 with versionCode 45 gives
     * "2.3 (45)".
     */
    val appVersion = "${context.versionName} (${context.versionCode})"

    /**
     * This when is an expression with no else branch, so it must cover every DeviceAlert value,
     * and adding a value fails to compile until a branch is added here.
     */
    fun alertTypeToString(alert: DeviceAlert) = when (alert) {
        DeviceAlert.WhiskeyError -> "whiskeyError"
        DeviceAlert.FlareUp -> "flareUp"
        DeviceAlert.OverTemperature -> "overTemperature"
        DeviceAlert.ProbeDisconnected -> "probeDisconnected"
        DeviceAlert.Complete -> "complete"
        DeviceAlert.ShutdownComplete -> "shutdownComplete"
        DeviceAlert.TemperatureReached -> "temperatureReached"
        DeviceAlert.Unknown -> "unknown"
        DeviceAlert.Warning -> "warning"
    }

    /**
     * Exceptions thrown by block() or by await() are caught and only logged, so the calling method
     * carries on with its next write. The path is used only as log text.
     */
    suspend fun runTaskAtPath(path: String, block: suspend () -> Task<*>) {
        try {
            // await suspends until the Task finishes and throws if the Task failed, which turns
            // into the error log below.
            block().await()
            Timber.d("task performed at path '$path' in firestore")
        } catch (e: Exception) {
            Timber.e("failed to perform task at path '$path' in firestore: $e")
        }
    }

    suspend fun runCollectionTask(
        collection: CollectionReference,
        block: suspend (CollectionReference) -> Task<*>
    ) {
        runTaskAtPath(collection.path) {
            block(collection)
        }
    }

    suspend fun runDocumentTask(
        document: DocumentReference,
        block: suspend (DocumentReference) -> Task<*>
    ) {
        runTaskAtPath(document.path) {
            block(document)
        }
    }

    // Skips the task while less than the throttle period has passed since the last update.
    suspend fun runThrottledTask(
        document: DocumentReference,
        throttlePeriodSec: Long,
        lastUpdated: Timestamp,
        block: suspend (DocumentReference) -> Task<*>
    ) {
        // Compares whole seconds. With now 10000, lastUpdated 8500 and a period of 1800, elapsed
        // is 1500, so the task is skipped. With lastUpdated 8200, elapsed is 1800, which is not
        // less than the period, so the task runs.
        val nowSec = Timestamp(Date()).seconds
        val lastUpdatedSec = lastUpdated.seconds
        val elapsedSec = nowSec - lastUpdatedSec
        if (elapsedSec < throttlePeriodSec) {
            Timber.d(
                "task attempt at '${document.path}' throttled, " +
                    "requires $throttlePeriodSec sec but only $elapsedSec sec has elapsed"
            )
            return
        }
        runDocumentTask(document, block)
    }

    fun getWifiStatus(device: Device): String {
        val connectionState = device.connectionState.get()
        return when {
            // Only a Connected state whose overWifi is true counts as connected. Every other
            // state, including Connected without Wi-Fi, reports "disconnected".
            connectionState is ConnectionState.Connected && connectionState.overWifi == true ->
                "connected"

            else ->
                "disconnected"
        }
    }

    fun buildDiagnosticsData(
        device: Device,
        firmwareVersion: FirmwareVersion?
    ): Map<String, Comparable<*>?> {
        val controllerFirmwareVersion =
            device.properties.get().whiskeyControllerVersion
        // A null firmwareVersion is stored as the text "null" through Kotlin's nullable toString.
        val joslVersion = firmwareVersion.toString()
        return hashMapOf(
            "controllerFirmwareVersion" to controllerFirmwareVersion,
            "joslVersion" to joslVersion,
            "timestamp" to Timestamp(Date())
        )
    }

    suspend fun createOrUpdateCompanionDocument(
        device: Device,
        companionDocRef: DocumentReference,
        applianceDocSnapshot: DocumentSnapshot
    ) {
        // Whether this snapshot exists decides between a full create and a throttled merge.
        val companionDocSnapshot = companionDocRef.fetchSnapshot()
        val batteryLevel = device.properties.get().batteryLevel
        val language = userLocale.getUserMainLocale().language
        val region = userLocale.getUserMainLocale().country
        // Both branches write these same fields, and only the create path adds "created".
        val companionDocData = hashMapOf<String, Any?>(
            "appVersion" to appVersion,
            "batteryLevel" to batteryLevel,
            "juneCloudKit" to "1.4.16.510",
            "language" to language,
            "mobileOS" to mobileOsVersion,
            "model" to deviceModel,
            "region" to region,
            "wifiStatus" to getWifiStatus(device)
        )
        if (!companionDocSnapshot.exists()) {
            // Set only on creation, so later merges, which leave fields absent from the map
            // untouched, keep the original creation time.
            companionDocData["created"] = Timestamp(Date())
            runDocumentTask(companionDocRef) {
                it.set(companionDocData)
            }
        } else {
            // The companion document is throttled against the appliance document's last update.
            val updated = applianceDocSnapshot.get("updated") as Timestamp
            // 1800 seconds is 30 minutes. The merge replaces only the keys present in
            // companionDocData.
            runThrottledTask(companionDocRef, 1800, updated) {
                it.set(companionDocData, SetOptions.merge())
            }
        }
    }

    suspend fun updateApplianceHistoryDocuments(
        device: Device,
        applianceDocSnapshot: DocumentSnapshot,
        companionDocRef: DocumentReference,
        applianceDocRef: DocumentReference
    ) {
        val connectionHistoryCollection =
            companionDocRef.collection("connection-history")
        val softwareVersionHistoryCollection =
            applianceDocRef.collection("software-version-history")
        val nowSec = Timestamp(Date()).seconds
        val lastConnectionUpdated =
            applianceDocSnapshot.get("historyUpdate") as? Timestamp
        // If "historyUpdate" is missing or is not a Timestamp, the as? cast gives null and the
        // seconds default to 0. Elapsed then equals the current epoch seconds, so the first call
        // writes history.
        val lastConnectionUpdateSec = lastConnectionUpdated?.seconds ?: 0L
        val connectionElapsedSec = nowSec - lastConnectionUpdateSec
        // History entries are written at most once a day.
        if (connectionElapsedSec > 86400) {
            val batteryLevel = device.properties.get().batteryLevel
            val controllerFirmwareVersion =
                device.properties.get().whiskeyControllerVersion
            // Read again below for buildDiagnosticsData, so both history entries record the
            // current software version.
            val joslVersion = device.currentSoftwareVersion.get().toString()
            val language = userLocale.getUserMainLocale().language
            val region = userLocale.getUserMainLocale().country
            val connectionHistoryData =
                hashMapOf(
                    "appVersion" to appVersion,
                    "batteryLevel" to batteryLevel,
                    "controllerFirmwareVersion" to controllerFirmwareVersion,
                    "joslVersion" to joslVersion,
                    "juneCloudKit" to "1.4.16.510",
                    "language" to language,
                    "mobileOS" to mobileOsVersion,
                    "model" to deviceModel,
                    "region" to region,
                    "timestamp" to Timestamp(Date()),
                    "wifiStatus" to getWifiStatus(device)
                )
            // add stores each call as a new document with a generated id, so every run appends a
            // separate history entry.
            runCollectionTask(connectionHistoryCollection) { collection ->
                collection.add(connectionHistoryData)
            }
            val softwareVersionHistoryData = buildDiagnosticsData(
                device = device,
                firmwareVersion = device.currentSoftwareVersion.get()
            )
            runCollectionTask(softwareVersionHistoryCollection) { collection ->
                collection.add(softwareVersionHistoryData)
            }
            // Runs only after both add tasks have finished. The new stamp starts the next one-day
            // window, and because update does not create documents, a missing appliance document
            // only produces an error log.
            runDocumentTask(applianceDocRef) {
                it.update("historyUpdate", Timestamp(Date()))
            }
        } else {
            // When within the window, nothing is written and only this debug line is logged.
            Timber.d(
                "task attempt at '${connectionHistoryCollection.path}' throttled, " +
                    "requires 86400 sec but only $connectionElapsedSec sec has elapsed"
            )
        }
    }
}
