/*
 * Converts a decoded TLV record into a TimedSessionStatus, masking signed values back to their
 * unsigned ranges and preferring the V11 id fields over the legacy one-byte ones.
 */
@file:JvmName("TimedSessionStatusKt")

package com.syrerex.sdk.cloud.models

import com.syrerex.model.SessionState
import com.syrerex.sdk.tlvmodels.TimedSessionStatusTLV
import com.syrerex.util.readUuid
import com.syrerex.util.toByteBuffer

internal fun TimedSessionStatusTLV.fromTlv(): TimedSessionStatus =
    TimedSessionStatus(
        slotIndex = slotIndex.toInt() and 0xFF,
        sessionId = sessionId.toInt(),
        programId = this.programId.toByteBuffer().readUuid(),
        planId = (planIdV11 ?: planId?.toUByte()?.toUInt() ?: error("Non-nullable property `planId` was null.")),
        timeRemaining = timeRemaining.toLong() and 0xFFFFFFFFL,
        timeElapsed = timeElapsed.toLong() and 0xFFFFFFFFL,
        stepId = (stepIdV11?.let { it.toInt() and 0xFFFF } ?: stepId?.toInt() ?: error("Non-nullable property `stepId` was null.")),
        promptTimeRemaining = promptTimeRemaining.toLong() and 0xFFFFFFFFL,
        promptTimeElapsed = promptTimeElapsed.toLong() and 0xFFFFFFFFL,
        promptId = (promptIdV11?.let { it.toInt() and 0xFFFF } ?: promptId?.toInt() ?: error("Non-nullable property `promptId` was null.")),
        state = SessionState.fromCode(state.toByte()),
    )
