/*
 * Writes the three GetRecipeDataQuery variables as name/value pairs into a JSON object that is
 * already open, in the order universalId, languageCode, maxSchemaVersion. The two strings use the
 * non-null string adapter, and the schema version goes through DirectusStringOrFloat.Adapter.
 */
package com.syrerex.recipe.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.syrerex.directus.DirectusStringOrFloat
import com.syrerex.recipe.graphql.GetRecipeDataQuery

object GetRecipeDataQuery_VariablesAdapter {
  fun writeVariables(
    writer: JsonWriter,
    `value`: GetRecipeDataQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("universalId")
    StringAdapter.toJson(writer, customScalarAdapters, value.universalId)
    writer.name("languageCode")
    StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)
    writer.name("maxSchemaVersion")
    DirectusStringOrFloat.Adapter.toJson(writer, customScalarAdapters, value.maxSchemaVersion)
  }
}
