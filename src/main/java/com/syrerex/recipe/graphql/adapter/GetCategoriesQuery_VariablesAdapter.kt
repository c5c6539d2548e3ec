/*
 * Writes the categories query's two variables, slugStr and languageCode, as named non-null strings
 * into the request's variables object.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetCategoriesQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

object GetCategoriesQuery_VariablesAdapter {
  fun writeVariables(writer: JsonWriter, value: GetCategoriesQuery, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    writer.name("slugStr")
    StringAdapter.toJson(writer, customScalarAdapters, value.slugStr)
    writer.name("languageCode")
    StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)
  }
}
