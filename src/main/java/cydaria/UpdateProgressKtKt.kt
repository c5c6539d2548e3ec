/*
 * Builds an UpdateProgress from a new builder, running the block on its Dsl before building.
 */
@file:kotlin.jvm.JvmName("UpdateProgressKtKt")
@file:kotlin.jvm.JvmMultifileClass

package cydaria

@kotlin.jvm.JvmName("_initializeupdateProgress")
inline fun updateProgress(block: UpdateProgressKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.UpdateProgress =
  UpdateProgressKt.Dsl._create(cydaria.OtaInfoOuterClass.UpdateProgress.newBuilder()).apply { block() }._build()
