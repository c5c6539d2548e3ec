/*
 * Room DAO whose single query removes every row of json_data_table.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Query

@Dao
internal interface JsonDataDao {

    @Query("DELETE FROM json_data_table")
    fun deleteAll()
}
