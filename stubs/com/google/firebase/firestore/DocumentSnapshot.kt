// Stand-in for DocumentSnapshot of Cloud Firestore (not served here): one document as it was
// when it was read.
package com.google.firebase.firestore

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

    fun <T> toObject(valueType: Class<T>): T? = fields?.let { DocumentMapper.toObject(it, valueType) }
}
