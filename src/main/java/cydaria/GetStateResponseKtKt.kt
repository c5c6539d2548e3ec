package cydaria

/**
 * Top-level function for building a [GetStateResponse] message using the Kotlin DSL
 *
 * The following is an example of how to build a [GetStateResponse] instance:
 *
 * ```kotlin
 * getStateResponse {
 *   // set up any fields you want to set using a setter
 * }
 * ```
 *
 * @param block A lambda to populate the message being built via the DSL builder. Within the lambda,
 *      call functions to set fields of the builder.
 */
@kotlin.jvm.JvmName("-initializegetStateResponse")
@kotlin.jvm.JvmSynthetic
inline fun getStateResponse(block: GetStateResponseKt.Dsl.() -> kotlin.Unit): OtaInfoOuterClass.GetStateResponse =
  GetStateResponseKt.Dsl._create(OtaInfoOuterClass.GetStateResponse.newBuilder()).apply { block() }._build()

/**
 * Copy the current message and populate additional fields via the Kotlin DSL.
 *
 * The following is an example of how to copy a [GetStateResponse] instance:
 *
 * ```kotlin
 * val copiedGetStateResponse = getStateResponse.copy {
 *   // set up any modified fields you want to change using a setter
 * }
 * ```
 *
 * @param block A lambda to modify fields of the message instance being copied via the DSL builder.
 * @return A copied instance of [GetStateResponse]
 */
@kotlin.jvm.JvmSynthetic
inline fun OtaInfoOuterClass.GetStateResponse.copy(block: GetStateResponseKt.Dsl.() -> kotlin.Unit): OtaInfoOuterClass.GetStateResponse =
  GetStateResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Gives null when complete is unset, where the plain getter returns a default instance, so callers
 * can use ?. to tell "absent" from "empty". The receiver is the OrBuilder type, so this works on
 * both the message and its builder.
 */
@kotlin.jvm.JvmSynthetic
val OtaInfoOuterClass.GetStateResponseOrBuilder.completeOrNull: OtaInfoOuterClass.GetStateResponse.Complete?
  get() = if (hasComplete()) getComplete() else null

/**
 * Two errOrNull extensions exist, on CompleteOrBuilder and on OtaResErrOrBuilder. The receiver
 * decides which one applies.
 */
@kotlin.jvm.JvmSynthetic
val OtaInfoOuterClass.GetStateResponse.CompleteOrBuilder.errOrNull: OtaInfoOuterClass.GetStateResponse.OtaResErr?
  get() = if (hasErr()) getErr() else null

/**
 * Null only when hasIdle() is false. Otherwise it returns the stored Idle even if all its fields
 * are defaults.
 */
@kotlin.jvm.JvmSynthetic
val OtaInfoOuterClass.GetStateResponseOrBuilder.idleOrNull: OtaInfoOuterClass.GetStateResponse.Idle?
  get() = if (hasIdle()) getIdle() else null

/**
 * Shares its name with the progressOrNull on OtaResErrOrBuilder. Both are keyed by the receiver
 * type.
 */
@kotlin.jvm.JvmSynthetic
val OtaInfoOuterClass.GetStateResponse.UpdatingOrBuilder.progressOrNull: OtaInfoOuterClass.UpdateProgress?
  get() = if (hasProgress()) getProgress() else null

/**
 * Same pattern as completeOrNull: null stands for unset rather than a default Updating.
 */
@kotlin.jvm.JvmSynthetic
val OtaInfoOuterClass.GetStateResponseOrBuilder.updatingOrNull: OtaInfoOuterClass.GetStateResponse.Updating?
  get() = if (hasUpdating()) getUpdating() else null

/**
 * Edits happen on toBuilder() of this message and a new Idle is returned. The receiver keeps its
 * values.
 */
@kotlin.jvm.JvmSynthetic
inline fun OtaInfoOuterClass.GetStateResponse.Idle.copy(block: `cydaria`.GetStateResponseKt.IdleKt.Dsl.() -> kotlin.Unit): OtaInfoOuterClass.GetStateResponse.Idle =
  `cydaria`.GetStateResponseKt.IdleKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
val OtaInfoOuterClass.GetStateResponse.OtaResErrOrBuilder.errOrNull: OtaInfoOuterClass.OtaErr?
  get() = if (hasErr()) getErr() else null

@kotlin.jvm.JvmSynthetic
val OtaInfoOuterClass.GetStateResponse.OtaResErrOrBuilder.progressOrNull: OtaInfoOuterClass.UpdateProgress?
  get() = if (hasProgress()) getProgress() else null

/**
 * Starts from this Updating's current fields, so anything the block does not set carries over.
 */
@kotlin.jvm.JvmSynthetic
inline fun OtaInfoOuterClass.GetStateResponse.Updating.copy(block: `cydaria`.GetStateResponseKt.UpdatingKt.Dsl.() -> kotlin.Unit): OtaInfoOuterClass.GetStateResponse.Updating =
  `cydaria`.GetStateResponseKt.UpdatingKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Returns a fresh Complete. The block's changes never reach the receiver.
 */
@kotlin.jvm.JvmSynthetic
inline fun OtaInfoOuterClass.GetStateResponse.Complete.copy(block: `cydaria`.GetStateResponseKt.CompleteKt.Dsl.() -> kotlin.Unit): OtaInfoOuterClass.GetStateResponse.Complete =
  `cydaria`.GetStateResponseKt.CompleteKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Unset fields stay unset in the copy unless the block sets them.
 */
@kotlin.jvm.JvmSynthetic
inline fun OtaInfoOuterClass.GetStateResponse.OtaResErr.copy(block: `cydaria`.GetStateResponseKt.OtaResErrKt.Dsl.() -> kotlin.Unit): OtaInfoOuterClass.GetStateResponse.OtaResErr =
  `cydaria`.GetStateResponseKt.OtaResErrKt.Dsl._create(this.toBuilder()).apply { block() }._build()
