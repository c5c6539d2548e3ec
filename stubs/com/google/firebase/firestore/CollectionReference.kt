// Stand-in for CollectionReference of Cloud Firestore (not served here), over the in-memory
// documents of FirebaseFirestore.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class CollectionReference internal constructor(
    private val firestore: FirebaseFirestore,
    val path: String,
) {
    val id: String get() = path.substringAfterLast('/')

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/${documentPath.trim('/')}")

    fun get(): Task<QuerySnapshot> = Tasks.forResult(
        QuerySnapshot(firestore.list(path).map { (documentPath, data) ->
            DocumentSnapshot(DocumentReference(firestore, documentPath), data)
        })
    )

    /** Adds a document with a new random id. */
    fun add(data: Any): Task<DocumentReference> {
        val reference = document(UUID.randomUUID().toString().replace("-", ""))
        firestore.write(reference.path, DocumentMapper.toMap(data), merge = false)
        return Tasks.forResult(reference)
    }
}
