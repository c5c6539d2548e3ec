/*
 * Kinds of snapshot data, each with a fixed integer databaseValue.
 */
package com.syrerex.sdk.cloud.db

enum class SnapshotDataType(
    val databaseValue: Int,
) {
    UNKNOWN(0),
    TEMPERATURE(1),
    TIME(2),
}
