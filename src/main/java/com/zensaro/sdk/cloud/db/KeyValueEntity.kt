package com.zensaro.sdk.cloud.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * This entity holds common key value data used across the sdk.
 * id: primary key
 * metaData: String -> can be anything user wants to store e.g. data class, class, etc.
 * */
@Entity(
    tableName = "key_value_data_table"
)
/**
 * Only key and metaData are required. Whichever typed value column fits is filled, and the rest
 * stay null.
 */
data class KeyValueEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,

    @ColumnInfo(name = "key")
    val key: String,

    @ColumnInfo(name = "metaData")
    val metaData: String,

    @ColumnInfo(name = "stringValue")
    val stringValue: String? = null,

    @ColumnInfo(name = "booleanValue")
    val booleanValue: Boolean? = null,

    @ColumnInfo(name = "longValue")
    val longValue: Long? = null
) {
    companion object
}
