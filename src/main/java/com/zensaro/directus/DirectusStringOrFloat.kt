package com.zensaro.directus

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * A scalar value that is either text or a number, where numbers are split into whole values that
 * fit an Int and all others.
 */
sealed class DirectusStringOrFloat {
    data class Integer(val value: Int) : DirectusStringOrFloat()
    /**
     * The field is typed as kotlin.String because the nested String class shadows the plain name
     * inside this sealed class.
     */
    data class String(val value: kotlin.String) : DirectusStringOrFloat()
    data class Float(val value: Double) : DirectusStringOrFloat()

    /**
     * Lets Apollo read and write this value from a JSON string or a JSON number.
     */
    object Adapter : com.apollographql.apollo.api.Adapter<DirectusStringOrFloat> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): DirectusStringOrFloat =
            reader.run {
                val token = peek()
                return when (token) {
                    JsonReader.Token.STRING -> String(nextString() ?: error("Cannot parse null to DirectusStringOrFloat"))
                    JsonReader.Token.NUMBER, JsonReader.Token.LONG -> {
                        // Prefer an integer value and fall back to a floating point one.
                        val number = nextNumber()
                        // For example "42" gives Integer(42), while "3.5" or "3000000000" (outside
                        // Int range) fail toIntOrNull and give Float(3.5) or Float(3.0E9).
                        number.value.toIntOrNull()?.let { Integer(it) } ?: number.value.toDoubleOrNull()?.let { Float(
                            it
                        ) } ?: error("Unable to parse ${number.value} to DirectusStringOrFloat")
                    }
                    else -> error("Cannot parse $token to DirectusStringOrFloat")
                }
            }

        /**
         * Each variant is written as its own JSON kind, so strings stay quoted and numbers stay
         * bare.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DirectusStringOrFloat) {
            when (value) {
                is String -> writer.value(value.value)
                is Integer -> writer.value(value.value)
                is Float -> writer.value(value.value)
            }
        }
    }
}
