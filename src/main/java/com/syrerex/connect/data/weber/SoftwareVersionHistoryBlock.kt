/*
 * Appends a software-version entry, such as a map from buildDiagnosticsData, to a collection
 * through ApplianceIndexManager's logged write.
 */
package com.syrerex.connect.data.weber

import com.google.firebase.firestore.CollectionReference

class SoftwareVersionHistoryBlock(
    private val manager: ApplianceIndexManager,
    private val softwareVersionHistoryRef: CollectionReference,
    private val softwareVersionHistoryDocumentData: Map<String, Any?>
) {
    suspend operator fun invoke() {
        // Adds rather than sets, so earlier entries stay and each call leaves one more document.
        manager.runCollectionTask(softwareVersionHistoryRef) {
            it.add(softwareVersionHistoryDocumentData)
        }
    }
}
