/*
 * Holds a JSON value that may be a string, a whole number or a decimal number, and converts it to
 * and from JSON through an Apollo adapter. Reading peeks at the next token to pick the variant,
 * and writing emits the wrapped value as it is.
 */
package com.syrerex.directus

sealed class DirectusStringOrFloat {

    data class String internal constructor(val value: kotlin.String) : DirectusStringOrFloat()

    data class Integer internal constructor(val value: kotlin.Int) : DirectusStringOrFloat()

    data class Float internal constructor(val value: Double) : DirectusStringOrFloat()

    internal object Adapter : com.apollographql.apollo.api.Adapter<DirectusStringOrFloat> {
        override fun fromJson(
            reader: com.apollographql.apollo.api.json.JsonReader,
            customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters,
        ): DirectusStringOrFloat =
            reader.peek().let { token ->
                when (token) {
                    // A string token always becomes the String variant, even when its text is
                    // numeric, such as "42".
                    com.apollographql.apollo.api.json.JsonReader.Token.STRING ->
                        reader.nextString()?.let(DirectusStringOrFloat::String)
                            ?: error("Cannot parse null to DirectusStringOrFloat")
                    // Int is tried before Double, so 42 becomes Integer, while 3.5, or 3000000000
                    // (too large for Int), becomes Float.
                    com.apollographql.apollo.api.json.JsonReader.Token.NUMBER,
                    com.apollographql.apollo.api.json.JsonReader.Token.LONG ->
                        reader.nextNumber().let { number ->
                            number.value.toIntOrNull()?.let(DirectusStringOrFloat::Integer)
                                ?: number.value.toDoubleOrNull()?.let(DirectusStringOrFloat::Float)
                                ?: error("Unable to parse ${number.value} to DirectusStringOrFloat")
                        }
                    else -> error("Cannot parse $token to DirectusStringOrFloat")
                }
            }

        override fun toJson(
            writer: com.apollographql.apollo.api.json.JsonWriter,
            customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters,
            value: DirectusStringOrFloat,
        ) {
            // Each variant is written as its own JSON type, so a read followed by a write keeps
            // "42" a string and 42 a number.
            when (value) {
                is DirectusStringOrFloat.String -> writer.value(value.value)
                is DirectusStringOrFloat.Integer -> writer.value(value.value)
                is DirectusStringOrFloat.Float -> writer.value(value.value)
            }
        }
    }
}
