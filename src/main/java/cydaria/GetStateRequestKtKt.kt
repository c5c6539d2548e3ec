/*
 * Entry points for the GetStateRequest DSL: each one wraps a builder, runs the caller's block on
 * it, then builds the message.
 */
@file:kotlin.jvm.JvmName("GetStateRequestKtKt")

package cydaria

@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializegetStateRequest")
inline fun getStateRequest(block: GetStateRequestKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.GetStateRequest =
  GetStateRequestKt.Dsl._create(cydaria.OtaInfoOuterClass.GetStateRequest.newBuilder()).apply { block() }._build()
/**
 * Starts from the receiver's toBuilder(), so the receiver message itself is left unchanged.
 */
inline fun cydaria.OtaInfoOuterClass.GetStateRequest.copy(block: GetStateRequestKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.GetStateRequest =
  GetStateRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
