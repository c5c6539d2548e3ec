/*
 * Builds and copies UpdateProgress messages, which hold an overall progress, a stage and a
 * progress within that stage. They use the same pattern: wrap a builder, run the caller's block on
 * it, then build. Values pass to the builder unchanged, and nothing here checks that a progress
 * lies in any range, so overallProgress = 150f is stored as 150.
 */
@file:kotlin.jvm.JvmName("UpdateProgressKtKt")
@file:kotlin.jvm.JvmMultifileClass

package cydaria

// @@protoc_insertion_point(dsl_builder)
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
object UpdateProgressKt {
  @kotlin.OptIn(
    com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class,
    com.google.protobuf.kotlin.DslProxy::class
  )
  class Dsl private constructor(
    @kotlin.jvm.JvmField private val _builder: cydaria.OtaInfoOuterClass.UpdateProgress.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: cydaria.OtaInfoOuterClass.UpdateProgress.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): cydaria.OtaInfoOuterClass.UpdateProgress = _builder.build()

    var overallProgress: kotlin.Float
      @kotlin.jvm.JvmName("getOverallProgress")
      get() = _builder.getOverallProgress()
      @kotlin.jvm.JvmName("setOverallProgress")
      set(value) {
        _builder.setOverallProgress(value)
      }
    fun clearOverallProgress() {
      _builder.clearOverallProgress()
    }

    var stage: cydaria.OtaInfoOuterClass.UpdateStage
      @kotlin.jvm.JvmName("getStage")
      get() = _builder.getStage()
      @kotlin.jvm.JvmName("setStage")
      set(value) {
        _builder.setStage(value)
      }
    /**
     * stage and stageValue write the same field; stageValue takes the raw number, so a number with
     * no UpdateStage constant can be stored.
     */
    var stageValue: kotlin.Int
      @kotlin.jvm.JvmName("getStageValue")
      get() = _builder.getStageValue()
      @kotlin.jvm.JvmName("setStageValue")
      set(value) {
        _builder.setStageValue(value)
      }
    fun clearStage() {
      _builder.clearStage()
    }

    var stageProgress: kotlin.Float
      @kotlin.jvm.JvmName("getStageProgress")
      get() = _builder.getStageProgress()
      @kotlin.jvm.JvmName("setStageProgress")
      set(value) {
        _builder.setStageProgress(value)
      }
    fun clearStageProgress() {
      _builder.clearStageProgress()
    }
  }
}
/**
 * Returns a new UpdateProgress and leaves the receiver unchanged; for example, p.copy {
 * stageProgress = 0f } resets only that value.
 */
inline fun cydaria.OtaInfoOuterClass.UpdateProgress.copy(block: UpdateProgressKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.UpdateProgress =
  UpdateProgressKt.Dsl._create(this.toBuilder()).apply { block() }._build()
