/*
 * Writes the variables of GetPromotedContentQuery into the request JSON, regionCode followed by
 * languageCode, each as a name plus a string value through StringAdapter, which takes a non-null
 * String, so neither can be sent as null.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetPromotedContentQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

public object GetPromotedContentQuery_VariablesAdapter {
  public fun writeVariables(
    writer: JsonWriter,
    `value`: GetPromotedContentQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("regionCode")
    StringAdapter.toJson(writer, customScalarAdapters, value.regionCode)

    writer.name("languageCode")
    StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)
  }
}
