package cydaria

/**
 * Top-level function for building a [OtaErr] message using the Kotlin DSL
 *
 * The following is an example of how to build a [OtaErr] instance:
 *
 * ```kotlin
 * otaErr {
 *   // set up any fields you want to set using a setter or a concise assignment
 * }
 * ```
 *
 * @param block A lambda to populate the message being built via the DSL builder. Within the lambda,
 *      call functions to set fields of the builder.
 */
@kotlin.jvm.JvmName("-initializeotaErr")
@kotlin.jvm.JvmSynthetic
inline fun otaErr(block: OtaErrKt.Dsl.() -> kotlin.Unit): OtaInfoOuterClass.OtaErr =
  OtaErrKt.Dsl._create(OtaInfoOuterClass.OtaErr.newBuilder()).apply { block() }._build()

/**
 * Copy the current message and populate additional fields via the Kotlin DSL.
 *
 * The following is an example of how to copy a [OtaErr] instance:
 *
 * ```kotlin
 * val copiedOtaErr = otaErr.copy {
 *   // set up any modified fields you want to change using a setter or a concise assignment
 * }
 * ```
 *
 * @param block A lambda to modify fields of the message instance being copied via the DSL builder.
 * @return A copied instance of [OtaErr]
 */
@kotlin.jvm.JvmSynthetic
inline fun OtaInfoOuterClass.OtaErr.copy(block: OtaErrKt.Dsl.() -> kotlin.Unit): OtaInfoOuterClass.OtaErr =
  OtaErrKt.Dsl._create(this.toBuilder()).apply { block() }._build()
