/*
 * Writes the languageCode and countryCode variables of GetCountriesConfigurationQuery, in that
 * order, each under its name. Reading is unsupported: a always throws IllegalStateException, so
 * this adapter serves only the query's input side.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.recipe.graphql.GetCountriesConfigurationQuery
import q6.b_2
import q6.d_2
import q6.r_2
import u6.f_2
import u6.g_2

object GetCountriesConfigurationQuery_VariablesAdapter : b_2<GetCountriesConfigurationQuery> {
    override fun a(
        reader: f_2,
        customScalarAdapters: r_2,
    ): GetCountriesConfigurationQuery = throw IllegalStateException("Input type used in output position")

    override fun b(
        writer: g_2,
        customScalarAdapters: r_2,
        value: GetCountriesConfigurationQuery,
    ) {
        writer.L1("languageCode")
        d_2.a.b(writer, customScalarAdapters, value.languageCode)
        writer.L1("countryCode")
        d_2.a.b(writer, customScalarAdapters, value.countryCode)
    }
}
