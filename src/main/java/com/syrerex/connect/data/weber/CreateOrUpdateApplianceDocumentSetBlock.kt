/*
 * Wraps a full set of appliance fields as a block for runDocumentTask, replacing the document's
 * entire contents.
 */
package com.syrerex.connect.data.weber

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference

class CreateOrUpdateApplianceDocumentSetBlock(
    private val applianceDocumentData: Map<String, Any?>
) : suspend (DocumentReference) -> Task<*> {
    override suspend fun invoke(
        applianceDocRef: DocumentReference
    ): Task<*> = applianceDocRef.set(applianceDocumentData)
}
