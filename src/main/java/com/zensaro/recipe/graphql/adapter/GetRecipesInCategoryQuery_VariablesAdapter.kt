/*
 * Writes GetRecipesInCategoryQuery's five variables in the order categoryId, languageCode,
 * platforms, region, maxSchemaVersion, emitting each name via writer.L1 before its value. Method a
 * always throws, so this adapter only writes.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.directus.DirectusStringOrFloat
import com.zensaro.recipe.graphql.GetRecipesInCategoryQuery

import q6.b_2
import q6.d_2
import q6.r_2

import u6.f_2
import u6.g_2

object GetRecipesInCategoryQuery_VariablesAdapter : b_2<GetRecipesInCategoryQuery> {
  override fun a(reader: f_2, customScalarAdapters: r_2): GetRecipesInCategoryQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: r_2,
    `value`: GetRecipesInCategoryQuery,
  ) {
    writer.L1("categoryId")
    d_2.a.b(writer, customScalarAdapters, value.categoryId)
    writer.L1("languageCode")
    d_2.a.b(writer, customScalarAdapters, value.languageCode)
    writer.L1("platforms")
    // platforms alone is written through d_2.a(d_2.a) rather than through d_2.a directly.
    d_2.a(d_2.a).b(writer, customScalarAdapters, value.platforms)
    writer.L1("region")
    d_2.a.b(writer, customScalarAdapters, value.region)
    writer.L1("maxSchemaVersion")
    // maxSchemaVersion goes through DirectusStringOrFloat.Adapter, as it does in
    // GetRecipeDataQuery's variables.
    DirectusStringOrFloat.Adapter.b(writer, customScalarAdapters, value.maxSchemaVersion)
  }
}
