/*
 * Converts the GetAllCountriesQuery response between JSON and Kotlin types. Data reads and writes
 * the top-level countries array and passes each element to Country. Both fromJson methods accept
 * keys in any order by matching each name against their own RESPONSE_NAMES list. They build the
 * result only after the loop ends.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.recipe.graphql.GetAllCountriesQuery
import apollo.Adapter
import apollo.CustomScalarAdapters
import apollo.NullableStringAdapter
import apollo.StringAdapter
import apollo.list
import apollo.obj
import json.JsonReader
import json.JsonWriter

object GetAllCountriesQuery_ResponseAdapter {
    // └ query {} 内の Response データ
    object Data: Adapter<GetAllCountriesQuery.Data> {
        /**
         * Writes only the name/value pair; no enclosing object braces are written here.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAllCountriesQuery.Data) {
            writer.name("countries")
            Country.obj().list().toJson(writer, customScalarAdapters, value.countries)
        }

        /**
         * Each selectName result is an index into RESPONSE_NAMES, and any other value ends the
         * loop. A key seen twice simply overwrites the earlier value.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAllCountriesQuery.Data {
            var countries: List<GetAllCountriesQuery.Country>? = null
            loop@while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> countries = Country.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // If the countries key was never read, the !! throws a NullPointerException and no
            // partial Data is returned.
            return GetAllCountriesQuery.Data(
                countries = countries!!
            )
        }

        private val RESPONSE_NAMES = listOf("countries")
    }

    // └ 国リストの要素
    object Country: Adapter<GetAllCountriesQuery.Country> {
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAllCountriesQuery.Country) {
            writer.name("id")
            // The JSON key id maps to countryId and goes through the non-null StringAdapter. The
            // other three fields use NullableStringAdapter.
            StringAdapter.toJson(writer, customScalarAdapters, value.countryId)
            writer.name("code")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
            writer.name("name")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("weber_region")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.weberRegion)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAllCountriesQuery.Country {
            var countryId: String? = null
            var code: String? = null
            var name: String? = null
            var weberRegion: String? = null
            loop@while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> countryId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> weberRegion = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // Only countryId is required: a response without id throws here, while a missing code,
            // name or weber_region leaves that field null.
            return GetAllCountriesQuery.Country(
                countryId = countryId!!,
                code = code,
                name = name,
                weberRegion = weberRegion
            )
        }

        /**
         * Positions must match the when branches in fromJson; for example, weber_region at index 3
         * fills weberRegion. Reordering this list without the branches would put values into the
         * wrong fields.
         */
        private val RESPONSE_NAMES = listOf("id", "code", "name", "weber_region")
    }
}
