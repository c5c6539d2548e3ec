/*
 * Room DAO whose single query deletes every row of json_data_table.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface JsonDataDao {

    @Query("DELETE FROM json_data_table")
    fun clear()

}
