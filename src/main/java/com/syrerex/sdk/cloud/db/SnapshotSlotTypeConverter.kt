/*
 * Maps slot types to stored integers; unknown codes read back as NONE, which readers skip.
 */
package com.syrerex.sdk.cloud.db

class SnapshotSlotTypeConverter {
    fun fromDatabaseValue(databaseValue: Int): SnapshotSlotType =
        SnapshotSlotType.entries.find { it.databaseValue == databaseValue }
            ?: SnapshotSlotType.NONE

    fun toDatabaseValue(typedValue: SnapshotSlotType): Int = typedValue.databaseValue
}
