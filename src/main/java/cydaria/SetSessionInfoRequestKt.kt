/*
 * Builds and edits SetSessionInfoRequest messages, and their nested Start and Result messages,
 * through Kotlin lambda blocks. Each Dsl privately wraps one protobuf builder. An entry function
 * makes a builder (newBuilder for a fresh message, toBuilder for copy), wraps it with _create,
 * runs the caller's block on it through apply, and returns the immutable message from _build.
 * Every property reads and writes that builder directly, and the orNull readers turn each has/get
 * pair into one nullable value.
 */
@file:kotlin.jvm.JvmName("SetSessionInfoRequestKtKt")
@file:kotlin.jvm.JvmMultifileClass

package cydaria

// @@protoc_insertion_point(dsl_builder)
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
object SetSessionInfoRequestKt {
  @kotlin.OptIn(
    com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class,
    com.google.protobuf.kotlin.DslProxy::class
  )
  /**
   * The constructor is private, so a Dsl comes only from _create. The builder it receives is the
   * one that gets changed; with copy that is the toBuilder() builder, never the source message.
   */
  class Dsl private constructor(
    @kotlin.jvm.JvmField private val _builder: cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Builder
  ) {
    companion object {
      /**
       * It is internal but published, so the public inline entry functions can still call it once
       * they are inlined into callers' code; JvmSynthetic keeps it hidden from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Builder): Dsl = Dsl(builder)
    }

    /**
     * Calls build() on the wrapped builder; each entry function calls it once, after the caller's
     * block has run.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): cydaria.OtaInfoOuterClass.SetSessionInfoRequest = _builder.build()

    /**
     * When the field is unset, the builder's getter returns a default Start instance rather than
     * null, so use hasStart or startOrNull to test presence.
     */
    var start: cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Start
      @kotlin.jvm.JvmName("getStart")
      get() = _builder.getStart()
      @kotlin.jvm.JvmName("setStart")
      set(value) {
        _builder.setStart(value)
      }
    fun clearStart() {
      _builder.clearStart()
    }
    /**
     * @return Whether the start field is set.
     */
    fun hasStart(): kotlin.Boolean {
      return _builder.hasStart()
    }
    /**
     * Same presence rule as start: use resultOrNull or hasResult to tell an absent result from a
     * default one.
     */
    var result: cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Result
      @kotlin.jvm.JvmName("getResult")
      get() = _builder.getResult()
      @kotlin.jvm.JvmName("setResult")
      set(value) {
        _builder.setResult(value)
      }
    fun clearResult() {
      _builder.clearResult()
    }
    /**
     * @return Whether the result field is set.
     */
    fun hasResult(): kotlin.Boolean {
      return _builder.hasResult()
    }
    var updateProgress: cydaria.OtaInfoOuterClass.UpdateProgress
      @kotlin.jvm.JvmName("getUpdateProgress")
      get() = _builder.getUpdateProgress()
      @kotlin.jvm.JvmName("setUpdateProgress")
      set(value) {
        _builder.setUpdateProgress(value)
      }
    fun clearUpdateProgress() {
      _builder.clearUpdateProgress()
    }
    /**
     * @return Whether the updateProgress field is set.
     */
    fun hasUpdateProgress(): kotlin.Boolean {
      return _builder.hasUpdateProgress()
    }
    /**
     * These are member extensions, so they are in scope only inside a Dsl block. Each goes through
     * the top-level orNull reader on the builder, which yields null when the matching has method
     * returns false.
     */
    val SetSessionInfoRequestKt.Dsl.startOrNull: cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Start?
      get() = _builder.startOrNull
    val SetSessionInfoRequestKt.Dsl.resultOrNull: cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Result?
      get() = _builder.resultOrNull
    val SetSessionInfoRequestKt.Dsl.updateProgressOrNull: cydaria.OtaInfoOuterClass.UpdateProgress?
      get() = _builder.updateProgressOrNull
  }

  /**
   * Builds a standalone Start from a new builder. It is attached to a request only when the caller
   * assigns it, as in start = start { version = v } inside a request block.
   */
  @kotlin.jvm.JvmName("_initializestart")
  inline fun start(block: cydaria.SetSessionInfoRequestKt.StartKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Start =
    cydaria.SetSessionInfoRequestKt.StartKt.Dsl._create(cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Start.newBuilder()).apply { block() }._build()

  @kotlin.OptIn(
    com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class,
  )
  @com.google.protobuf.kotlin.ProtoDslMarker
  object StartKt {
    @kotlin.OptIn(
      com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class,
      com.google.protobuf.kotlin.DslProxy::class
    )
    class Dsl private constructor(
      @kotlin.jvm.JvmField private val _builder: cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Start.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Start.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Start = _builder.build()

      /**
       * There is no hasVersion, so presence is not tracked: calling clearVersion and assigning the
       * default value leave the same state.
       */
      var version: kotlin.String
        @kotlin.jvm.JvmName("getVersion")
        get() = _builder.getVersion()
        @kotlin.jvm.JvmName("setVersion")
        set(value) {
          _builder.setVersion(value)
        }
      fun clearVersion() {
        _builder.clearVersion()
      }
    }

  }

  @kotlin.jvm.JvmName("_initializeresult")
  inline fun result(block: cydaria.SetSessionInfoRequestKt.ResultKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Result =
    cydaria.SetSessionInfoRequestKt.ResultKt.Dsl._create(cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Result.newBuilder()).apply { block() }._build()

  @kotlin.OptIn(
    com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class,
  )
  @com.google.protobuf.kotlin.ProtoDslMarker
  object ResultKt {
    @kotlin.OptIn(
      com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class,
      com.google.protobuf.kotlin.DslProxy::class
    )
    class Dsl private constructor(
      @kotlin.jvm.JvmField private val _builder: cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Result.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Result.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Result = _builder.build()

      var ok: cydaria.OtaInfoOuterClass.OtaOk
        @kotlin.jvm.JvmName("getOk")
        get() = _builder.getOk()
        @kotlin.jvm.JvmName("setOk")
        set(value) {
          _builder.setOk(value)
        }
      /**
       * Reads and writes the raw number behind ok, so a number with no OtaOk constant can still be
       * stored and read back.
       */
      var okValue: kotlin.Int
        @kotlin.jvm.JvmName("getOkValue")
        get() = _builder.getOkValue()
        @kotlin.jvm.JvmName("setOkValue")
        set(value) {
          _builder.setOkValue(value)
        }
      fun clearOk() {
        _builder.clearOk()
      }
      /**
       * @return Whether the ok field is set.
       */
      fun hasOk(): kotlin.Boolean {
        return _builder.hasOk()
      }
      var err: cydaria.OtaInfoOuterClass.OtaErr
        @kotlin.jvm.JvmName("getErr")
        get() = _builder.getErr()
        @kotlin.jvm.JvmName("setErr")
        set(value) {
          _builder.setErr(value)
        }
      fun clearErr() {
        _builder.clearErr()
      }
      /**
       * @return Whether the err field is set.
       */
      fun hasErr(): kotlin.Boolean {
        return _builder.hasErr()
      }

      /**
       * Returns the enum value that corresponds to the case of this oneof.
       */
      val resultCase: cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Result.ResultCase
        /**
         * Reports which member of the result oneof is set on the builder; after clearResult it
         * reports the unset case.
         */
        @kotlin.jvm.JvmName("getResultCase")
        get() = _builder.getResultCase()

      /**
       * Clears whichever member of the result oneof is set. Inside a nested block the innermost
       * receiver wins, so this call, not the request's clearResult, applies to the Result being
       * built.
       */
      fun clearResult() {
        _builder.clearResult()
      }
    }

  }
}
/**
 * toBuilder starts from the message's current fields and build makes a new message, so the
 * receiver stays unchanged: msg.copy { clearStart() } returns a request without start, while msg
 * keeps its own.
 */
inline fun cydaria.OtaInfoOuterClass.SetSessionInfoRequest.copy(block: SetSessionInfoRequestKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.SetSessionInfoRequest =
  SetSessionInfoRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Works on both a Result and its builder, returning null where hasErr is false rather than a
 * default OtaErr.
 */
val cydaria.OtaInfoOuterClass.SetSessionInfoRequest.ResultOrBuilder.errOrNull: cydaria.OtaInfoOuterClass.OtaErr?
  get() = if (hasErr()) getErr() else null

/**
 * @return A nullable [cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Result] field.
 */
val cydaria.OtaInfoOuterClass.SetSessionInfoRequestOrBuilder.resultOrNull: cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Result?
  get() = if (hasResult()) getResult() else null

/**
 * @return A nullable [cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Start] field.
 */
val cydaria.OtaInfoOuterClass.SetSessionInfoRequestOrBuilder.startOrNull: cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Start?
  get() = if (hasStart()) getStart() else null

/**
 * @return A nullable [cydaria.OtaInfoOuterClass.UpdateProgress] field.
 */
val cydaria.OtaInfoOuterClass.SetSessionInfoRequestOrBuilder.updateProgressOrNull: cydaria.OtaInfoOuterClass.UpdateProgress?
  get() = if (hasUpdateProgress()) getUpdateProgress() else null

/**
 * Follows the same copy pattern for Start; the returned Start is not attached to any request until
 * it is assigned to one.
 */
inline fun cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Start.copy(block: SetSessionInfoRequestKt.StartKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Start =
  SetSessionInfoRequestKt.StartKt.Dsl._create(this.toBuilder()).apply { block() }._build()

inline fun cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Result.copy(block: SetSessionInfoRequestKt.ResultKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.SetSessionInfoRequest.Result =
  SetSessionInfoRequestKt.ResultKt.Dsl._create(this.toBuilder()).apply { block() }._build()
