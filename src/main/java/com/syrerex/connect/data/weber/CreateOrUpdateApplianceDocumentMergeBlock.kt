/*
 * Wraps a merge-write of fixed appliance fields as a block that runDocumentTask or
 * runThrottledTask can run against any document.
 */
package com.syrerex.connect.data.weber

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.SetOptions

class CreateOrUpdateApplianceDocumentMergeBlock(
    private val applianceDocumentData: Map<String, Any?>
) : suspend (DocumentReference) -> Task<*> {
    override suspend fun invoke(applianceDocRef: DocumentReference): Task<*> =
        applianceDocRef.set(applianceDocumentData, SetOptions.merge())
}
