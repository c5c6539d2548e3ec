/*
 * Slot kinds stored by their integer databaseValue codes.
 */
package com.syrerex.sdk.cloud.db

enum class SnapshotSlotType(val databaseValue: Int) {
    NONE(0),
    CAVITY(1),
    WIRED_PROBE(2),
    WIRELESS_PROBE(3),
    TIMER(4)
}
