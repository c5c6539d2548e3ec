// Stand-in for FirebaseFirestore of Cloud Firestore (com.google.firebase:firebase-firestore, not
// served here). It is an in-memory document database per FirebaseApp: documents live under
// slash-separated paths ("collection/document/collection/document"), reads and writes complete at
// once through play-services Tasks, and nothing is persisted or synced to a server.
package com.google.firebase.firestore

import com.google.firebase.FirebaseApp

class FirebaseFirestore private constructor() {

    /** Documents by full path; a document is a map of field names to values. */
    internal val documents = linkedMapOf<String, MutableMap<String, Any?>>()

    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath.trim('/'))

    fun document(documentPath: String): DocumentReference = DocumentReference(this, documentPath.trim('/'))

    internal fun read(path: String): Map<String, Any?>? = synchronized(documents) { documents[path]?.toMap() }

    internal fun write(path: String, data: Map<String, Any?>, merge: Boolean) {
        synchronized(documents) {
            val existing = documents[path]
            if (merge && existing != null) existing.putAll(data) else documents[path] = data.toMutableMap()
        }
    }

    /** The documents directly in the collection at [collectionPath], in the order they were added. */
    internal fun list(collectionPath: String): List<Pair<String, Map<String, Any?>>> = synchronized(documents) {
        documents.filterKeys { key ->
            key.startsWith("$collectionPath/") && !key.substring(collectionPath.length + 1).contains('/')
        }.map { (path, data) -> path to data.toMap() }
    }

    companion object {
        private val instances = mutableMapOf<String, FirebaseFirestore>()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFirestore =
            synchronized(instances) { instances.getOrPut(app.name) { FirebaseFirestore() } }
    }
}
