/*
 * Wraps an OtaErr builder in a Kotlin DSL so callers set the error fields as properties: _create
 * wraps a builder, the caller's block changes it, and _build turns it into the finished message.
 * kind and kindValue read and write the same field, one as the enum and one as its raw number.
 */
package cydaria

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
object OtaErrKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  class Dsl private constructor(
    @kotlin.jvm.JvmField private val _builder: OtaInfoOuterClass.OtaErr.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: OtaInfoOuterClass.OtaErr.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): OtaInfoOuterClass.OtaErr = _builder.build()

    /**
     * Kind of the error.
     */
    var kind: OtaInfoOuterClass.OtaErrKind
      @JvmName("getKind")
      get() = _builder.getKind()
      @JvmName("setKind")
      set(value) {
        _builder.setKind(value)
      }
    /**
     * Raw numeric value of [kind].
     */
    var kindValue: kotlin.Int
      @JvmName("getKindValue")
      get() = _builder.getKindValue()
      @JvmName("setKindValue")
      set(value) {
        _builder.setKindValue(value)
      }
    /**
     * Resets kind, and with it kindValue, to the field's default.
     */
    fun clearKind() {
      _builder.clearKind()
    }

    /**
     * Displayable text of the error.
     */
    var display: kotlin.String
      @JvmName("getDisplay")
      get() = _builder.getDisplay()
      @JvmName("setDisplay")
      set(value) {
        _builder.setDisplay(value)
      }
    /**
     * Resets display to the field's default, the empty string.
     */
    fun clearDisplay() {
      _builder.clearDisplay()
    }
  }
}
