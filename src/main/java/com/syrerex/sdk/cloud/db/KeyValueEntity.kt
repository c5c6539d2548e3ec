package com.syrerex.sdk.cloud.db

/**
 * Supports simple key-value type pairs with String, Boolean or Long values
 */
data class KeyValueEntity(
    val id: Long = 0,
    val key: String,
    val metaData: String,
    val stringValue: String? = null,
    val booleanValue: Boolean? = null,
    val longValue: Long? = null
) {
    /**
     * This empty companion lets extensions be declared on KeyValueEntity.Companion.
     */
    companion object
}
