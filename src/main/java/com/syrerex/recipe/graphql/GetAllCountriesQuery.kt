package com.syrerex.recipe.graphql

import com.syrerex.recipe.graphql.adapter.GetAllCountriesQuery_ResponseAdapter
import com.syrerex.recipe.graphql.selections.GetAllCountriesQuerySelections
import com.syrerex.recipe.graphql.type.Query
import oc.a0_2
import oc.a_2
import oc.d
import oc.r_2
import oc.s0_2
import sc.g_2

class GetAllCountriesQuery : s0_2<GetAllCountriesQuery.Data> {
    /**
     * The countries list is non-null, while every field except id may be null.
     */
    data class Data(val countries: List<Country>) : s0_2.a_2

    data class Country(
        val id: String,
        val code: String?,
        val name: String?,
        val weber_region: String?,
    )

    override fun a(): a_2<Data> = GetAllCountriesQuery_ResponseAdapter.Data.d()

    override fun b() = queryDocument

    override fun id() = "30049cf86f36a3ca60da3d3712dd2eb6d81da3d026dd9664b4a2032681870c38"

    override fun name() = "GetAllCountries"

    override fun c() = r_2
        .a_2("data", Query.type)
        .e(GetAllCountriesQuerySelections.selections)
        .c()

    /**
     * The query declares no variables, so nothing is written.
     */
    override fun d(writer: g_2, customScalarAdapters: a0_2, withDefaultValues: Boolean) = Unit

    /**
     * The class holds no state, so every instance is equal and all share one hash code.
     */
    override fun equals(other: Any?) = other?.javaClass == GetAllCountriesQuery::class.java

    override fun hashCode(): Int = GetAllCountriesQuery::class.hashCode()

    companion object {
        val queryDocument: String
            get() = "query GetAllCountries { countries { id code name weber_region } }"
    }
}
