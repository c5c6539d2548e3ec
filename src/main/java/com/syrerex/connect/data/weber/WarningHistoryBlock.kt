/*
 * Adds one warning-history entry to a Firestore collection through ApplianceIndexManager, which
 * logs rather than rethrows a failed write.
 */
package com.syrerex.connect.data.weber

import com.google.firebase.firestore.CollectionReference
import java.util.HashMap

class WarningHistoryBlock(
    private val manager: ApplianceIndexManager,
    private val warningHistoryRef: CollectionReference,
    private val warningHistoryDocumentData: HashMap<String, Any>
) {
    suspend operator fun invoke() {
        // Uses add, so Firestore assigns a fresh document ID on every call.
        manager.runCollectionTask(warningHistoryRef) {
            it.add(warningHistoryDocumentData)
        }
    }
}
