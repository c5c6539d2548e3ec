package com.zensaro.sdk.cloud.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Holds JSON data stored under a key name.
 * id: primary key
 * jsonData: String -> the stored JSON
 * */
@Entity(
    tableName = "json_data_table"
)
/**
 * Nothing here makes keyName unique, so several rows can share one key name.
 */
data class JsonDataEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,

    @ColumnInfo(name = "keyName")
    val keyName: String,

    @ColumnInfo(name = "jsonData")
    val jsonData: String
) {
    companion object
}
