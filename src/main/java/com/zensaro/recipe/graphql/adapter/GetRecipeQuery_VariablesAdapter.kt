/*
 * Writes GetRecipeQuery's variables: b emits the names id and languageCode via writer.L1, each
 * followed by its value through d_2.a. Method a always throws, so this adapter only writes.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.recipe.graphql.GetRecipeQuery

import q6.b_2
import q6.d_2
import q6.r_2

import u6.f_2
import u6.g_2

object GetRecipeQuery_VariablesAdapter : b_2<GetRecipeQuery> {
  override fun a(reader: f_2, customScalarAdapters: r_2): GetRecipeQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: r_2,
    `value`: GetRecipeQuery,
  ) {
    writer.L1("id")
    d_2.a.b(writer, customScalarAdapters, value.id)
    writer.L1("languageCode")
    d_2.a.b(writer, customScalarAdapters, value.languageCode)
  }
}
