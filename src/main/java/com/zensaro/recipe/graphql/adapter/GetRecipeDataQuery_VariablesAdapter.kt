/*
 * Writes GetRecipeDataQuery's variables: b emits each name via writer.L1 followed by its value, in
 * the order universalId, languageCode, maxSchemaVersion. Method a always throws
 * IllegalStateException, so this adapter only writes.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.directus.DirectusStringOrFloat
import com.zensaro.recipe.graphql.GetRecipeDataQuery

import q6.b_2
import q6.d_2
import q6.r_2

import u6.f_2
import u6.g_2

object GetRecipeDataQuery_VariablesAdapter : b_2<GetRecipeDataQuery> {
  override fun a(reader: f_2, customScalarAdapters: r_2): GetRecipeDataQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: r_2,
    `value`: GetRecipeDataQuery,
  ) {
    writer.L1("universalId")
    d_2.a.b(writer, customScalarAdapters, value.universalId)
    writer.L1("languageCode")
    d_2.a.b(writer, customScalarAdapters, value.languageCode)
    writer.L1("maxSchemaVersion")
    // Unlike the two variables above, this value goes through DirectusStringOrFloat.Adapter.
    DirectusStringOrFloat.Adapter.b(writer, customScalarAdapters, value.maxSchemaVersion)
  }
}
