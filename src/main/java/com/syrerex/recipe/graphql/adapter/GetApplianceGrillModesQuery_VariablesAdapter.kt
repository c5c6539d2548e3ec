/*
 * Writes the grill-modes query's variables into a JSON object. Both string variables are always
 * written, while fetchTemperatureRanges is written only when it is set or when defaults are
 * requested.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetApplianceGrillModesQuery
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.present
import com.apollographql.apollo.api.json.JsonWriter

public object GetApplianceGrillModesQuery_VariablesAdapter {
  public fun write(
    writer: JsonWriter,
    `value`: GetApplianceGrillModesQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("grillModesId")
    StringAdapter.toJson(writer, customScalarAdapters, value.grillModesId)

    writer.name("languageCode")
    StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)
    val fetchTemperatureRanges = value.fetchTemperatureRanges
    // A Present value is written as given, including an explicit null. When the variable is absent
    // and withDefaultValues is true, the default true is written. When it is absent and
    // withDefaultValues is false, the key is left out.
    if (fetchTemperatureRanges is Optional.Present) {
      writer.name("fetchTemperatureRanges")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, fetchTemperatureRanges)
    } else if (withDefaultValues) {
      writer.name("fetchTemperatureRanges")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, true)
    }
  }
}
