/*
 * Builds a SetSessionInfoResponse from a new builder; because its Dsl exposes no properties, the
 * block cannot add any field.
 */
@file:kotlin.jvm.JvmName("SetSessionInfoResponseKtKt")
@file:kotlin.jvm.JvmMultifileClass

package cydaria

@kotlin.jvm.JvmName("_initializesetSessionInfoResponse")
inline fun setSessionInfoResponse(block: SetSessionInfoResponseKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.SetSessionInfoResponse =
  SetSessionInfoResponseKt.Dsl._create(cydaria.OtaInfoOuterClass.SetSessionInfoResponse.newBuilder()).apply { block() }._build()
