// Stand-in for DocumentReference of Cloud Firestore (not served here), over the in-memory
// documents of FirebaseFirestore.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    val path: String,
) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/${collectionPath.trim('/')}")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(this, firestore.read(path)))

    fun set(data: Any): Task<Void> = set(data, null)

    fun set(data: Any, options: SetOptions?): Task<Void> {
        firestore.write(path, DocumentMapper.toMap(data), merge = options?.merge == true)
        return Tasks.forResult(null)
    }

    /** Changes the given fields of an existing document; a missing document fails the task. */
    fun update(data: Map<String, Any?>): Task<Void> {
        if (firestore.read(path) == null) return Tasks.forException(IllegalStateException("no document at $path"))
        firestore.write(path, data, merge = true)
        return Tasks.forResult(null)
    }

    /** Changes the named fields of an existing document: field, value, field, value, ... */
    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> =
        update((listOf(field, value) + moreFieldsAndValues).chunked(2).associate { (name, fieldValue) -> name as String to fieldValue })

    override fun equals(other: Any?) = other is DocumentReference && other.path == path
    override fun hashCode() = path.hashCode()
    override fun toString() = "DocumentReference($path)"
}
