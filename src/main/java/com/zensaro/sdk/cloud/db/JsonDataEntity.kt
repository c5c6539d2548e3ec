package com.zensaro.sdk.cloud.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Holds JSON data stored under a key name.
 * id: primary key
 * jsonData: String -> the stored JSON
 * */
@Entity(
    tableName = "json_data_table",
    indices = [Index(value = ["key_name"], unique = true)]
)
/**
 * key_name is unique, so each key name has at most one row.
 */
data class JsonDataEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,

    @ColumnInfo(name = "key_name")
    val keyName: String,

    @ColumnInfo(name = "json_data")
    val jsonData: String
) {
    companion object
}
