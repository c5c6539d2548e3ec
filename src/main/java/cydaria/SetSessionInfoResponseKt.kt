/*
 * Wraps a SetSessionInfoResponse builder in a Dsl that exposes no properties, so a block passed to
 * setSessionInfoResponse or copy has nothing to set. The fresh form returns a message built from
 * an empty builder, and copy returns one with the source's contents. _create and _build follow the
 * same create, apply, build order as the request Dsl.
 */
@file:kotlin.jvm.JvmName("SetSessionInfoResponseKtKt")
@file:kotlin.jvm.JvmMultifileClass

package cydaria

// @@protoc_insertion_point(dsl_builder)
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
object SetSessionInfoResponseKt {
  @kotlin.OptIn(
    com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class,
    com.google.protobuf.kotlin.DslProxy::class
  )
  class Dsl private constructor(
    @kotlin.jvm.JvmField private val _builder: cydaria.OtaInfoOuterClass.SetSessionInfoResponse.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: cydaria.OtaInfoOuterClass.SetSessionInfoResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): cydaria.OtaInfoOuterClass.SetSessionInfoResponse = _builder.build()
  }

}
inline fun cydaria.OtaInfoOuterClass.SetSessionInfoResponse.copy(block: SetSessionInfoResponseKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.SetSessionInfoResponse =
  SetSessionInfoResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
