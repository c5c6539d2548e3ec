/*
 * Writes the regionCode and languageCode variables of GetPromotedContentQuery, in that order, each
 * under its own name. Reading is unsupported: a always throws IllegalStateException, so this
 * adapter serves only as input.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.recipe.graphql.GetPromotedContentQuery
import q6.b_2
import q6.d_2
import q6.r_2
import u6.f_2
import u6.g_2

object GetPromotedContentQuery_VariablesAdapter : b_2<GetPromotedContentQuery> {
    override fun a(
        reader: f_2,
        customScalarAdapters: r_2,
    ): GetPromotedContentQuery = throw IllegalStateException("Input type used in output position")

    override fun b(
        writer: g_2,
        customScalarAdapters: r_2,
        value: GetPromotedContentQuery,
    ) {
        writer.L1("regionCode")
        d_2.a.b(writer, customScalarAdapters, value.regionCode)
        writer.L1("languageCode")
        d_2.a.b(writer, customScalarAdapters, value.languageCode)
    }
}
