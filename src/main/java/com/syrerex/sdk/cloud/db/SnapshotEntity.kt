/*
 * Holds one stored snapshot value. The slot columns identify the target, and dataValue is in
 * milli-Celsius or milliseconds depending on dataType.
 */
package com.syrerex.sdk.cloud.db

import java.time.Duration

data class SnapshotEntity(
    val bootTimeId: Long,
    val timeSinceBoot: Duration,
    val slotType: SnapshotSlotType,
    val slotIndex: Int,
    val slotSerial: String?,
    val slotSku: String?,
    val slotLabel: String?,
    val timerId: Int?,
    val dataType: SnapshotDataType,
    val dataValue: Long,
) {
    companion object
}
