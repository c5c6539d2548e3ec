/*
 * Adds one alert-history entry to a Firestore collection through ApplianceIndexManager, which logs
 * and swallows any failure of the write.
 */
package com.syrerex.connect.data.weber

import com.google.firebase.firestore.CollectionReference
import java.util.HashMap

class AlertHistoryBlock(
    private val manager: ApplianceIndexManager,
    private val alertHistoryRef: CollectionReference,
    private val alertHistoryDocumentData: HashMap<String, Any?>
) {
    suspend operator fun invoke() {
        // Each call adds a new document with a Firestore-generated ID, so calling it twice stores
        // two entries.
        manager.runCollectionTask(alertHistoryRef) {
            it.add(alertHistoryDocumentData)
        }
    }
}
