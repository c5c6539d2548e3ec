/*
 * Writes the id and languageCode variables of GetRecipeQuery as two name/value pairs into a JSON
 * object the caller has opened. Both use the non-null string adapter, so neither value can be
 * written as null.
 */
package com.syrerex.recipe.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.syrerex.recipe.graphql.GetRecipeQuery

object GetRecipeQuery_VariablesAdapter {
  fun writeVariables(
    writer: JsonWriter,
    `value`: GetRecipeQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("languageCode")
    StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)
  }
}
