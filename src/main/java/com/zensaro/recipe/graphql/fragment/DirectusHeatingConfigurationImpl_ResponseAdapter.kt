/*
 * Converts DirectusHeatingConfiguration and its nested Curve_configuration items between JSON and
 * Kotlin objects. The outer adapter reads the six power fields with the nullable Int adapter and
 * hands the curve_configurations array to the Curve_configuration adapter through list and
 * nullable wrappers; toJson mirrors this in the same field order. Neither adapter opens or closes
 * an object itself, and every field is optional, so absent keys become null rather than errors.
 */
package com.zensaro.recipe.graphql.fragment

import api.Adapter
import api.CustomScalarAdapters
import api.NullableIntAdapter
import api.NullableStringAdapter
import api.list
import api.nullable
import api.obj
import json.JsonReader
import json.JsonWriter

object DirectusHeatingConfigurationImpl_ResponseAdapter {
  object DirectusHeatingConfiguration : Adapter<com.zensaro.recipe.graphql.fragment.DirectusHeatingConfiguration> {
    /**
     * A name's index here is its branch number in fromJson's when, so "bottom_power_1" is 5;
     * reorder or insert names only together with those branches.
     */
    private val RESPONSE_NAMES = listOf<String>(
      "top_power_0",
      "top_power_1",
      "top_power_2",
      "top_power_3",
      "bottom_power_0",
      "bottom_power_1",
      "curve_configurations"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.zensaro.recipe.graphql.fragment.DirectusHeatingConfiguration {
      var top_power_0: Int? = null
      var top_power_1: Int? = null
      var top_power_2: Int? = null
      var top_power_3: Int? = null
      var bottom_power_0: Int? = null
      var bottom_power_1: Int? = null
      var curve_configurations:
          List<com.zensaro.recipe.graphql.fragment.DirectusHeatingConfiguration.Curve_configuration?>? = null
      // Loops until selectName returns something outside 0..6, then builds from whatever was read;
      // keys may arrive in any order, and a repeated key overwrites the earlier value.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> top_power_0 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> top_power_1 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> top_power_2 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> top_power_3 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> bottom_power_0 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> bottom_power_1 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // Read outside-in: the outer nullable allows the whole field to be null, list walks the
          // array, the inner nullable allows a null item, and obj lets Curve_configuration read
          // each item's object; e.g. [{"period":5}, null] yields two items, the second null.
          6 -> curve_configurations =
              Curve_configuration.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every local is nullable and so is every constructor parameter, so an empty object {} still
      // produces a configuration with all fields null.
      return com.zensaro.recipe.graphql.fragment.DirectusHeatingConfiguration(
        top_power_0 = top_power_0,
        top_power_1 = top_power_1,
        top_power_2 = top_power_2,
        top_power_3 = top_power_3,
        bottom_power_0 = bottom_power_0,
        bottom_power_1 = bottom_power_1,
        curve_configurations = curve_configurations
      )
    }

    /**
     * Writes a name for every field even when its value is null, leaving null handling to the
     * nullable adapters, and expects the enclosing object to be open already.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.zensaro.recipe.graphql.fragment.DirectusHeatingConfiguration
    ) {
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
      // Uses the same wrapper chain as fromJson, so a null list or a null item is written back as
      // null.
      Curve_configuration.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.curve_configurations)
    }
  }

  /**
   * Adapter for one curve item; the outer adapter reaches it through obj(), which must place the
   * reader inside the item's object because this fromJson does not open one.
   */
  object Curve_configuration :
      Adapter<com.zensaro.recipe.graphql.fragment.DirectusHeatingConfiguration.Curve_configuration> {
    /**
     * Same index contract as the outer list: "amplitude_offset" is branch 6.
     */
    private val RESPONSE_NAMES = listOf<String>(
      "curve_type",
      "element_index",
      "offset_time",
      "dead_time",
      "period",
      "amplitude",
      "amplitude_offset"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.zensaro.recipe.graphql.fragment.DirectusHeatingConfiguration.Curve_configuration {
      var curve_type: String? = null
      var element_index: Int? = null
      var offset_time: Int? = null
      var dead_time: Int? = null
      var period: Int? = null
      var amplitude: Int? = null
      var amplitude_offset: Int? = null
      // Unlike the asset reference adapter, no field here is required, so {} gives a
      // Curve_configuration with all seven values null.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> curve_type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> element_index = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> offset_time = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> dead_time = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> period = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> amplitude = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> amplitude_offset = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.zensaro.recipe.graphql.fragment.DirectusHeatingConfiguration.Curve_configuration(
        curve_type = curve_type,
        element_index = element_index,
        offset_time = offset_time,
        dead_time = dead_time,
        period = period,
        amplitude = amplitude,
        amplitude_offset = amplitude_offset
      )
    }

    /**
     * Mirrors fromJson's field order and, like the outer toJson, writes into an object the caller
     * has already opened.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.zensaro.recipe.graphql.fragment.DirectusHeatingConfiguration.Curve_configuration
    ) {
      writer.name("curve_type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.curve_type)
      writer.name("element_index")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.element_index)
      writer.name("offset_time")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.offset_time)
      writer.name("dead_time")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.dead_time)
      writer.name("period")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.period)
      writer.name("amplitude")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.amplitude)
      writer.name("amplitude_offset")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.amplitude_offset)
    }
  }
}
