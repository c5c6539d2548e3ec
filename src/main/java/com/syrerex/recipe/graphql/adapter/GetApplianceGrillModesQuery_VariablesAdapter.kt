package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetApplianceGrillModesQuery
import oc.BooleanAdapter
import oc.CustomScalarAdapters
import oc.NullableBooleanAdapter
import oc.Optional
import oc.StringAdapter
import oc.present
import sc.JsonWriter

public object GetApplianceGrillModesQuery_VariablesAdapter {
  public fun write(
    writer: JsonWriter,
    `value`: GetApplianceGrillModesQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // grillModesId and languageCode have no Optional branch, so they are always written.
    writer.name("grillModesId")
    StringAdapter.toJson(writer, customScalarAdapters, value.grillModesId)

    writer.name("languageCode")
    StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)
    // Absent with withDefaultValues writes true; absent without it omits the key entirely.
    val fetchTemperatureRanges = value.fetchTemperatureRanges
    if (fetchTemperatureRanges is Optional.Present) {
      writer.name("fetchTemperatureRanges")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, fetchTemperatureRanges)
    } else if (withDefaultValues) {
      writer.name("fetchTemperatureRanges")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, true)
    }
  }
}
