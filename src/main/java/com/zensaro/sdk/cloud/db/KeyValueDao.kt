/*
 * Room DAO for key_value_data_table, which reads rows by the key column either once or as a
 * stream. insert uses REPLACE, which acts on the primary key id; no unique index on key is
 * declared, so an entity with id 0 adds a row.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface KeyValueDao {

    @Query(
        value = "SELECT * " +
                "FROM key_value_data_table " +
                "WHERE `key` = :keyName"
    )
    /**
     * The Flow emits again whenever the table changes, and emits null when no row matches.
     */
    fun observeByKey(keyName: String): Flow<KeyValueEntity?>

    @Query(
        value = "SELECT * " +
                "FROM key_value_data_table " +
                "WHERE `key` = :keyName"
    )
    /**
     * This call blocks, and Room rejects it on the main thread unless that is explicitly allowed.
     */
    fun findByKey(keyName: String): KeyValueEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: KeyValueEntity)

    @Query("DELETE FROM key_value_data_table")
    fun clear()

}
