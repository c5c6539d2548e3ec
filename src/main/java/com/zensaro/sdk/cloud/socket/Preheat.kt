package com.zensaro.sdk.cloud.socket

import com.zensaro.sdk.cloud.models.Cook

/* Preheat oven to specified Primitive and Temperature. */
class Preheat(val primitive: Cook.Primitive, val temperatureCavity: Int) : OutgoingMessage()
