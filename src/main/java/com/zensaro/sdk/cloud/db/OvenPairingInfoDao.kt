/*
 * Room DAO for oven_pairing_table; its serverId parameters are matched against the ovenId column.
 * Rows can be looked up or deleted by that id or by row id, or all cleared.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OvenPairingInfoDao {

    @Query(
        value = "SELECT * " +
                "FROM oven_pairing_table " +
                "WHERE ovenId = :serverId"
    )
    fun findByServerId(serverId: String): OvenPairingInfoEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: OvenPairingInfoEntity)

    @Query("DELETE FROM oven_pairing_table")
    fun clear()

    @Query("DELETE FROM oven_pairing_table WHERE ovenId = :serverId")
    fun deleteByServerId(serverId: String)

    @Query("DELETE FROM oven_pairing_table WHERE id = :id")
    fun deleteById(id: String)

    @Query("SELECT * FROM oven_pairing_table ORDER BY id DESC")
    fun getAll(): List<OvenPairingInfoEntity>
}
