/*
 * Writes the two variables of GetCountriesConfigurationQuery, languageCode then countryCode, as
 * named JSON strings through StringAdapter, which takes a non-null String, so neither variable is
 * ever written as JSON null.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetCountriesConfigurationQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

public object GetCountriesConfigurationQuery_VariablesAdapter {
  public fun writeVariables(
    writer: JsonWriter,
    `value`: GetCountriesConfigurationQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("languageCode")
    StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)

    writer.name("countryCode")
    StringAdapter.toJson(writer, customScalarAdapters, value.countryCode)
  }
}
