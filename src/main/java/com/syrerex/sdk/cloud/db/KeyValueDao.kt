package com.syrerex.sdk.cloud.db

import kotlinx.coroutines.flow.Flow

/**
 * Database access object for key-value pairs
 */
interface KeyValueDao {

    /**
     * Returns null when no row has this key.
     */
    fun insert(keyValue: KeyValueEntity)

    fun observeByKey(keyName: String): Flow<KeyValueEntity?>

    fun getValue(keyName: String): KeyValueEntity?

    fun deleteAll()
}
