/*
 * Builds a SetSessionInfoRequest from a new builder by running the block on a fresh Dsl and
 * returning the built message.
 */
@file:kotlin.jvm.JvmName("SetSessionInfoRequestKtKt")
@file:kotlin.jvm.JvmMultifileClass

package cydaria

@kotlin.jvm.JvmName("_initializesetSessionInfoRequest")
inline fun setSessionInfoRequest(block: SetSessionInfoRequestKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.SetSessionInfoRequest =
  SetSessionInfoRequestKt.Dsl._create(cydaria.OtaInfoOuterClass.SetSessionInfoRequest.newBuilder()).apply { block() }._build()
