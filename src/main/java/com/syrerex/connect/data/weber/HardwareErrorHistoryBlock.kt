/*
 * Adds one hardware-error entry to a Firestore collection through ApplianceIndexManager, which
 * logs rather than throws on failure.
 */
package com.syrerex.connect.data.weber

import com.google.firebase.firestore.CollectionReference
import java.util.HashMap

class HardwareErrorHistoryBlock(
    private val manager: ApplianceIndexManager,
    private val errorHistoryRef: CollectionReference,
    private val errorHistoryDocumentData: HashMap<String, Any>
) {
    suspend operator fun invoke() {
        manager.runCollectionTask(errorHistoryRef) {
            it.add(errorHistoryDocumentData)
        }
    }
}
