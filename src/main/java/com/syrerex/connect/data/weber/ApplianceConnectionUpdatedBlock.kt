/*
 * Records that an appliance's connection was updated, in three steps that run one after another.
 * First it fetches the appliance document's snapshot once, before any write, so every later step
 * sees the state from before this run. It then creates the appliance document, or merges fresh
 * fields into it at most every 1800 seconds. Next it refreshes the companion document. Last it
 * writes the daily history entries.
 */
package com.syrerex.connect.data.weber

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.syrerex.connect.data.weber.fetchSnapshot
import com.syrerex.connect.models.device.Device
import java.util.Date

class ApplianceConnectionUpdatedBlock(
    private val manager: ApplianceIndexManager,
    private val applianceDocRef: DocumentReference,
    private val device: Device,
    private val companionDocRef: DocumentReference
) {
    suspend operator fun invoke() {
        val snapshot = applianceDocRef.fetchSnapshot()
        // Keeps at most the first 10 characters; shorter IDs are stored whole.
        val shortDeviceId = device.pairing.deviceId.take(10)
        // Device type by enum position: 1 is a hub, 2 a SmokeFire grill.
        val typeStr = when (device.deviceType.ordinal) {
            1 -> "Hub"
            2 -> "SmokeFire"
            else -> "unknown"
        }
        val data = hashMapOf<String, Any?>(
            "applianceSerialNumber" to device.properties.get().serialNumber,
            "controllerFirmwareVersion" to device.properties.get().whiskeyControllerVersion,
            "controllerSerialNumber" to device.properties.get().whiskeySerialNumber,
            "deviceType" to typeStr,
            "galaxyDeviceId" to shortDeviceId,
            "joslVersion" to device.currentSoftwareVersion.get().toString(),
            "updated" to Timestamp(Date()),
            "wifiStatus" to manager.getWifiStatus(device)
        )
        if (!snapshot.exists()) {
            // Stored as null; updateApplianceHistoryDocuments reads a non-Timestamp as 0, so
            // history counts as long overdue.
            data["historyUpdate"] = null
            data["created"] = Timestamp(Date())
            // A plain set, because the document is new and should hold exactly these fields plus
            // "created".
            manager.runDocumentTask(applianceDocRef, CreateOrUpdateApplianceDocumentSetBlock(data))
        } else {
            val lastUpdated = snapshot.get("updated") as Timestamp
            // A merge leaves "created" and "historyUpdate" untouched, since data lacks them. For
            // example, a stored "updated" 600 seconds old gives 600 < 1800, so the write and the
            // new "updated" value are skipped.
            manager.runThrottledTask(
                document = applianceDocRef,
                throttlePeriodSec = 1800,
                lastUpdated = lastUpdated,
                block = CreateOrUpdateApplianceDocumentMergeBlock(data)
            )
        }
        // Passes the pre-write snapshot, so the companion is throttled against the same stored
        // "updated" value as the appliance merge above.
        manager.createOrUpdateCompanionDocument(
            device = device,
            companionDocRef = companionDocRef,
            applianceDocSnapshot = snapshot
        )
        // Runs after the awaited appliance write, so its final update of "historyUpdate" finds an
        // existing document.
        manager.updateApplianceHistoryDocuments(device, snapshot, companionDocRef, applianceDocRef)
    }
}
