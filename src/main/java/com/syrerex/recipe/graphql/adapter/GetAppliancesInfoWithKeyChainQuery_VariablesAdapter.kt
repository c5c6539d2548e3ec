/*
 * Writes the two required string variables of the key-chain appliances query, languageCode then
 * sku, into a JSON variables object.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetAppliancesInfoWithKeyChainQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

public object GetAppliancesInfoWithKeyChainQuery_VariablesAdapter {
  /**
   * withDefaultValues has no effect here, since neither variable is optional and both are always
   * written.
   */
  public fun write(
    writer: JsonWriter,
    value: GetAppliancesInfoWithKeyChainQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("languageCode")
    StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)

    writer.name("sku")
    StringAdapter.toJson(writer, customScalarAdapters, value.sku)
  }
}
