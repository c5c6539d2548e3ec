/*
 * Room queries for stored key pairs that can be reached by either the local id or the server id,
 * plus a replacing insert and deletes.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CryptoKeysDao {
  /**
   * Both ids are unique-indexed, so each lookup matches at most one row, or returns null.
   */
  @Query("SELECT * FROM crypto_key_table WHERE local_id = :localId")
  fun getByLocalId(localId: String): CryptoKeysEntity?

  @Query("SELECT * FROM crypto_key_table WHERE server_id = :serverId")
  fun getByServerId(serverId: String): CryptoKeysEntity?

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(cryptoKeysEntity: CryptoKeysEntity)

  /**
   * Deletion by either id removes the same single row that the matching lookup would return.
   */
  @Query("DELETE FROM `crypto_key_table` WHERE `local_id` = :localId")
  fun deleteByLocalId(localId: String)

  @Query("DELETE FROM `crypto_key_table` WHERE `server_id` = :serverId")
  fun deleteByServerId(serverId: String)

  @Query("DELETE FROM `crypto_key_table`")
  fun deleteAll()
}
