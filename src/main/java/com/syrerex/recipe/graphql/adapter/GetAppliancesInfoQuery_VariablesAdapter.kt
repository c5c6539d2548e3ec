/*
 * Writes the two required string variables of the appliances info query, languageCode then
 * deviceModel, into a JSON variables object.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

public object GetAppliancesInfoQuery_VariablesAdapter {
  /**
   * withDefaultValues has no effect here, since neither variable is optional and both are always
   * written.
   */
  public fun write(
    writer: JsonWriter,
    value: GetAppliancesInfoQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("languageCode")
    StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)

    writer.name("deviceModel")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceModel)
  }
}
