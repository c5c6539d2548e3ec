/*
 * Protobuf-serializable time value: whole seconds plus nanoseconds, each defaulting to zero.
 */
package com.syrerex.appliance

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
data class Timestamp(
    @ProtoNumber(1) val seconds: Long = 0,
    @ProtoNumber(2) val nanos: Int = 0,
)
