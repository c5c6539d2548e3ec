/*
 * Maps snapshot data types to stored integers; any unknown code reads back as UNKNOWN.
 */
package com.syrerex.sdk.cloud.db

class SnapshotDataTypeConverter {
    fun fromDatabaseValue(databaseValue: Int): SnapshotDataType =
        SnapshotDataType.entries.find { it.databaseValue == databaseValue }
            ?: SnapshotDataType.UNKNOWN

    fun toDatabaseValue(typedValue: SnapshotDataType): Int = typedValue.databaseValue
}
