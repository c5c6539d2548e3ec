/*
 * Converts the grill-modes query response between JSON and Kotlin, where both top-level results
 * are built from fragments. Data reads an optional grill-modes object and an optional list of
 * temperature range groups. Each element adapter first reads only __typename, rewinds the reader
 * to the object's start, and lets the fragment adapter parse the same object again. That second
 * pass is why Data wraps both element adapters with obj(true), which buffers the object so
 * rewind() has something to return to. Writing emits __typename and then lets the fragment adapter
 * add its fields.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetApplianceGrillModesQuery
import com.syrerex.recipe.graphql.fragment.ApplianceGrillModesImpl_ResponseAdapter
import com.syrerex.recipe.graphql.fragment.TemperatureRangeGroupImpl_ResponseAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

public object GetApplianceGrillModesQuery_ResponseAdapter {
  /**
   * Maps the JSON response associated to [GetApplianceGrillModesQuery] to the Kotlin data class
   */
  public object Data : Adapter<GetApplianceGrillModesQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetApplianceGrillModesQuery.Data {
      // Both variables stay null when their keys are missing, and Data accepts that. No
      // missingField check applies here, so an omitted or JSON-null value becomes a null property.
      var applianceGrillModesById: GetApplianceGrillModesQuery.Appliance_grill_modes_by_id? = null
      var temperatureRangeGroups: List<GetApplianceGrillModesQuery.Temperature_range_group>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The true argument buffers the object. Without it, the rewind() inside
          // Appliance_grill_modes_by_id would have no buffered copy to read again. nullable() lets
          // a JSON null become null.
          0 -> applianceGrillModesById =
              Appliance_grill_modes_by_id.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // list() sits inside nullable(), so the whole array may be null, but each element in it
          // is read as an object.
          1 -> temperatureRangeGroups =
              Temperature_range_group.obj(true).list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetApplianceGrillModesQuery.Data(
        appliance_grill_modes_by_id = applianceGrillModesById,
        temperature_range_groups = temperatureRangeGroups,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetApplianceGrillModesQuery.Data,
    ) {
      writer.name("appliance_grill_modes_by_id")
      Appliance_grill_modes_by_id.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.appliance_grill_modes_by_id)
      writer.name("temperature_range_groups")
      Temperature_range_group.obj(true).list().nullable().toJson(writer,
          customScalarAdapters, value.temperature_range_groups)
    }

    private val RESPONSE_NAMES: List<String> = listOf("appliance_grill_modes_by_id",
        "temperature_range_groups")
  }

  /**
   * Maps the JSON response associated to [GetApplianceGrillModesQuery.Appliance_grill_modes_by_id]
   * to the Kotlin data class
   */
  public object Appliance_grill_modes_by_id : Adapter<GetApplianceGrillModesQuery.Appliance_grill_modes_by_id> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetApplianceGrillModesQuery.Appliance_grill_modes_by_id {
      // This pass keeps only __typename. Other keys are ignored here and read by the fragment
      // adapter after the rewind.
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment reads the same object again from its start
      reader.rewind()
      // The fragment is parsed before __typename is checked, so a missing __typename is reported
      // only after the fragment has read the object.
      ApplianceGrillModesImpl_ResponseAdapter.ApplianceGrillModes.fromJson(reader,
          customScalarAdapters).let {
        return GetApplianceGrillModesQuery.Appliance_grill_modes_by_id(
            __typename ?: missingField(reader, "__typename"), it)
      }
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetApplianceGrillModesQuery.Appliance_grill_modes_by_id,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No new object is opened here. The fragment's fields follow __typename inside the object
      // that the obj wrapper started.
      ApplianceGrillModesImpl_ResponseAdapter.ApplianceGrillModes.toJson(writer, customScalarAdapters,
          value.applianceGrillModes)
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")
  }

  /**
   * Maps the JSON response associated to [GetApplianceGrillModesQuery.Temperature_range_group] to
   * the Kotlin data class
   */
  public object Temperature_range_group : Adapter<GetApplianceGrillModesQuery.Temperature_range_group> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetApplianceGrillModesQuery.Temperature_range_group {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment reads the same object again from its start
      reader.rewind()
      // As with the grill modes, this second read relies on obj(true) in Data having buffered the
      // element.
      TemperatureRangeGroupImpl_ResponseAdapter.TemperatureRangeGroup.fromJson(reader,
          customScalarAdapters).let {
        return GetApplianceGrillModesQuery.Temperature_range_group(
            __typename ?: missingField(reader, "__typename"), it)
      }
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetApplianceGrillModesQuery.Temperature_range_group,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TemperatureRangeGroupImpl_ResponseAdapter.TemperatureRangeGroup.toJson(writer, customScalarAdapters,
          value.temperatureRangeGroup)
    }

    /**
     * Only __typename is selected in the first pass. Every other field is left to
     * TemperatureRangeGroupImpl_ResponseAdapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")
  }
}
