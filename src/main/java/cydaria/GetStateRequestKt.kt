/*
 * Wraps a GetStateRequest builder for a Kotlin DSL; no fields are exposed, so a block can only
 * start from a builder and build the message.
 */
package cydaria

object GetStateRequestKt {
    class Dsl private constructor(
        @kotlin.jvm.JvmField private val _builder: cydaria.OtaInfoOuterClass.GetStateRequest.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: cydaria.OtaInfoOuterClass.GetStateRequest.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): cydaria.OtaInfoOuterClass.GetStateRequest = _builder.build()
    }
}
