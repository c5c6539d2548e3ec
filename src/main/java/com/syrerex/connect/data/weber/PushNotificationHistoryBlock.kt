/*
 * Stores a push-notification entry as a new document in the given collection, with failures logged
 * and swallowed by ApplianceIndexManager.
 */
package com.syrerex.connect.data.weber

import com.google.firebase.firestore.CollectionReference
import java.util.HashMap

class PushNotificationHistoryBlock(
    private val manager: ApplianceIndexManager,
    private val notificationHistoryRef: CollectionReference,
    private val notificationHistoryDocumentData: HashMap<String, Any>
) {
    suspend operator fun invoke() {
        // The same map instance is sent on each call, so repeated calls add identical copies.
        manager.runCollectionTask(notificationHistoryRef) { collection ->
            collection.add(notificationHistoryDocumentData)
        }
    }
}
