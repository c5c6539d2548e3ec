/*
 * Converts the JSON response of the country list query to and from its Kotlin data classes using
 * Apollo adapters. Data reads the top-level "countries" array and hands each element to Country,
 * which takes four string fields from each object. Reading walks keys with selectName against each
 * adapter's RESPONSE_NAMES list, so the index in each when branch must match that name's position
 * in the list. Writing emits every field in a fixed order, nulls included.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetAllCountriesQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

public object GetAllCountriesQuery_ResponseAdapter {
  /**
   * Maps the JSON response associated to [GetAllCountriesQuery] to the Kotlin data class
   */
  public object Data : Adapter<GetAllCountriesQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAllCountriesQuery.Data {
      // Stays null until the key is seen. If the object ends without it, missingField throws
      // rather than building a Data with no list.
      var countries: List<GetAllCountriesQuery.Country>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps Country so each array element is read as a JSON object, and list() reads
          // the surrounding array. An empty array gives an empty list, not a missing field.
          0 -> countries = Country.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAllCountriesQuery.Data(
        countries = countries ?: missingField(reader, "countries"),
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAllCountriesQuery.Data,
    ) {
      writer.name("countries")
      Country.obj().list().toJson(writer, customScalarAdapters, value.countries)
    }

    /**
     * Index 0 here matches the single branch in fromJson. Any other selectName result ends the
     * loop.
     */
    private val RESPONSE_NAMES: List<String> = listOf("countries")
  }

  /**
   * Maps the JSON response associated to [GetAllCountriesQuery.Country] to the Kotlin data class
   */
  public object Country : Adapter<GetAllCountriesQuery.Country> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAllCountriesQuery.Country {
      // Only id is read with the non-null StringAdapter and checked by missingField. The variables
      // code, name and weberRegion stay null when their keys are absent.
      var _id: String? = null
      var code: String? = null
      var name: String? = null
      var weberRegion: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> weberRegion = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAllCountriesQuery.Country(
        id = _id ?: missingField(reader, "id"),
        code = code,
        name = name,
        weber_region = weberRegion,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAllCountriesQuery.Country,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("code")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("weber_region")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.weber_region)
    }

    /**
     * Order matters: index 3 is "weber_region", which fromJson stores in weberRegion.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "code", "name", "weber_region")
  }
}
