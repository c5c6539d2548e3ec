/*
 * Room row that holds one JSON string under a key name, with an id that SQLite generates.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "json_data_table")
data class JsonDataEntity(
    @PrimaryKey(autoGenerate = true) val id:Long = 0,
    @ColumnInfo(name = "key_name") val keyName: String,
    @ColumnInfo(name = "json_data") val jsonData:String
)
