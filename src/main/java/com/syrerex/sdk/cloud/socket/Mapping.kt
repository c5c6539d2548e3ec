/*
 * Turns outgoing message types into MessageData envelopes stamped with clock values. toData picks
 * the message code for each type, and generateMessage fills in the envelope fields.
 */
package com.syrerex.sdk.cloud.socket

import com.syrerex.sdk.cloud.framework.Clock

/**
 * One Payload instance, reused for message types that carry no data of their own.
 */
private val defaultPayload = Payload()

/**
 * The order is requestOrder when one is given, otherwise uptime. For example, a null requestOrder
 * with uptime 5000 gives order 5000. Time is always wall-clock millis, and a Target is built even
 * when ovenId is null.
 */
private fun generateMessage(
    code: Int,
    payload: Payload,
    clock: Clock,
    ovenId: String? = null,
    companionId: String? = null,
    companionName: String? = null,
    requestOrder: Long? = null,
): MessageData = MessageData(
    code = code,
    payload = payload,
    version = 2,
    order = requestOrder ?: clock.uptimeMillis(),
    time = clock.currentTimeMillis(),
    signature = "",
    target = Target(id = ovenId),
    deviceId = companionId,
    deviceName = companionName,
)

/**
 * No requestOrder is passed, so the order of an unpair comes from uptime.
 */
internal fun OutgoingMessage.toData(
    clock: Clock,
    ovenId: String? = null,
    companionId: String? = null,
    companionName: String? = null,
): MessageData = when (this) {
    // 11012 is the message code for an unpair request
    Unpair -> generateMessage(
        code = 11012,
        payload = defaultPayload,
        clock = clock,
        ovenId = ovenId,
        companionId = companionId,
        companionName = companionName,
    )
}
