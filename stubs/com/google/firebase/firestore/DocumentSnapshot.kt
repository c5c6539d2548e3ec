// Stand-in for DocumentSnapshot of Cloud Firestore (not served here): one document as it was
// when it was read.
package com.google.firebase.firestore

import com.google.firebase.Timestamp

class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    private val fields: Map<String, Any?>?,
) {
    val id: String get() = reference.id

    val data: Map<String, Any?>? get() = fields

    fun exists(): Boolean = fields != null

    /** A field by name; "a.b" reads field b of the map in field a. */
    fun get(field: String): Any? =
        field.split('.').fold(fields as Any?) { value, name -> (value as? Map<*, *>)?.get(name) }

    fun getString(field: String): String? = get(field) as String?

    /** Timestamps are stored as written, so every behavior reads the same value. */
    fun getTimestamp(field: String, behavior: ServerTimestampBehavior): Timestamp? = get(field) as Timestamp?

    enum class ServerTimestampBehavior {
        NONE, ESTIMATE, PREVIOUS;

        companion object {
            @JvmField
            val DEFAULT = NONE
        }
    }

    fun <T> toObject(valueType: Class<T>): T? = fields?.let { DocumentMapper.toObject(it, valueType) }
}
