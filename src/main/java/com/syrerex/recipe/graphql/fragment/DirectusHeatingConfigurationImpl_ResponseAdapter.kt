/*
 * Reads and writes the heating configuration fragment with Apollo adapters. The outer adapter
 * matches each JSON field by its index in RESPONSE_KEYS and reads the six power values as nullable
 * Ints. It passes curve_configurations through a wrapper chain that hands each list element to the
 * Curve_configuration adapter. No field is required, so no path calls missingField and absent keys
 * leave nulls. Neither toJson opens or closes an object; the caller or the obj() wrapper supplies
 * the braces.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object DirectusHeatingConfigurationImpl_ResponseAdapter {
    object DirectusHeatingConfiguration : Adapter<com.syrerex.recipe.graphql.fragment.DirectusHeatingConfiguration> {
        /**
         * The branch numbers in fromJson are positions in this list, so the two must change
         * together.
         */
        private val RESPONSE_KEYS = listOf("top_power_0", "top_power_1", "top_power_2", "top_power_3", "bottom_power_0", "bottom_power_1", "curve_configurations")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): com.syrerex.recipe.graphql.fragment.DirectusHeatingConfiguration {
            var topPower0: Int? = null
            var topPower1: Int? = null
            var topPower2: Int? = null
            var topPower3: Int? = null
            var bottomPower0: Int? = null
            var bottomPower1: Int? = null
            var curveConfigurations: List<com.syrerex.recipe.graphql.fragment.DirectusHeatingConfiguration.Curve_configuration?>? = null

            // selectName returns an index outside 0..6 once the object has no further names to
            // read, which breaks the loop. A key sent twice keeps its last value.
            while (true) {
                when (reader.selectName(RESPONSE_KEYS)) {
                    0 -> topPower0 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> topPower1 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> topPower2 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    3 -> topPower3 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    4 -> bottomPower0 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    5 -> bottomPower1 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    // Read the chain from the outside in: the outer nullable() accepts a null
                    // list, list() reads the array, the inner nullable() accepts null elements,
                    // and obj() reads each element object. For [null, {"period": 5}] the result is
                    // a two-entry list: null, then a Curve_configuration with period 5 and every
                    // other field null. obj() is unbuffered here because Curve_configuration never
                    // rewinds.
                    6 -> curveConfigurations = Curve_configuration.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // For an empty object every local stays null, giving a configuration whose seven
            // properties are all null.
            return com.syrerex.recipe.graphql.fragment.DirectusHeatingConfiguration(
                top_power_0 = topPower0,
                top_power_1 = topPower1,
                top_power_2 = topPower2,
                top_power_3 = topPower3,
                bottom_power_0 = bottomPower0,
                bottom_power_1 = bottomPower1,
                curve_configurations = curveConfigurations
            )
        }

        /**
         * Writes every key even when its value is null, producing explicit JSON nulls. It uses the
         * same adapter chain as fromJson, so the list keeps its shape, null elements included.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusHeatingConfiguration) {
            writer.name("top_power_0")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.top_power_0)
            writer.name("top_power_1")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.top_power_1)
            writer.name("top_power_2")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.top_power_2)
            writer.name("top_power_3")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.top_power_3)
            writer.name("bottom_power_0")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.bottom_power_0)
            writer.name("bottom_power_1")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.bottom_power_1)
            writer.name("curve_configurations")
            Curve_configuration.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.curve_configurations)
        }
    }

    object Curve_configuration : Adapter<com.syrerex.recipe.graphql.fragment.DirectusHeatingConfiguration.Curve_configuration> {
        /**
         * Element adapter used by the list chain above. Its key order is tied to the branch
         * indices in the same way as the outer adapter's.
         */
        private val RESPONSE_KEYS = listOf("curve_type", "element_index", "offset_time", "dead_time", "period", "amplitude", "amplitude_offset")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.DirectusHeatingConfiguration.Curve_configuration {
            var curveType: String? = null; var elementIndex: Int? = null; var offsetTime: Int? = null
            var deadTime: Int? = null; var period: Int? = null; var amplitude: Int? = null; var amplitudeOffset: Int? = null
            // Each recognised key fills one local, and the loop ends when selectName gives an
            // index outside 0..6.
            while (true) {
                when (reader.selectName(RESPONSE_KEYS)) {
                    0 -> curveType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> elementIndex = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> offsetTime = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    3 -> deadTime = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    4 -> period = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    5 -> amplitude = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    6 -> amplitudeOffset = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Arguments are passed by position, so they must stay in the order curve_type,
            // element_index, offset_time, dead_time, period, amplitude, amplitude_offset.
            // Reordering the class's Int parameters would silently swap values instead of failing
            // to compile.
            return com.syrerex.recipe.graphql.fragment.DirectusHeatingConfiguration.Curve_configuration(curveType, elementIndex, offsetTime, deadTime, period, amplitude, amplitudeOffset)
        }
        /**
         * Writes the seven keys in RESPONSE_KEYS order, each through its nullable adapter, so a
         * null field becomes JSON null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusHeatingConfiguration.Curve_configuration) {
            writer.name("curve_type"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.curve_type)
            writer.name("element_index"); NullableIntAdapter.toJson(writer, customScalarAdapters, value.element_index)
            writer.name("offset_time"); NullableIntAdapter.toJson(writer, customScalarAdapters, value.offset_time)
            writer.name("dead_time"); NullableIntAdapter.toJson(writer, customScalarAdapters, value.dead_time)
            writer.name("period"); NullableIntAdapter.toJson(writer, customScalarAdapters, value.period)
            writer.name("amplitude"); NullableIntAdapter.toJson(writer, customScalarAdapters, value.amplitude)
            writer.name("amplitude_offset"); NullableIntAdapter.toJson(writer, customScalarAdapters, value.amplitude_offset)
        }
    }
}
