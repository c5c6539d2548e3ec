/*
 * Apollo query operation that fetches all countries with their id, code, name and region fields
 * and takes no variables. Responses are parsed through the generated response adapter, and
 * rootField ties the data root to the compiled selections. Because the query holds no state, all
 * instances are equal.
 */
package com.syrerex.recipe.graphql

import com.syrerex.recipe.graphql.adapter.GetAllCountriesQuery_ResponseAdapter
import com.syrerex.recipe.graphql.selections.GetAllCountriesQuerySelections
import com.syrerex.recipe.graphql.type.Query
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.json.JsonWriter

class GetAllCountriesQuery : com.apollographql.apollo.api.Query<GetAllCountriesQuery.Data> {
    data class Data(val countries: List<Country>) : com.apollographql.apollo.api.Query.Data

    data class Country(
        val id: String,
        val code: String?,
        val name: String?,
        val weber_region: String?,
    )

    override fun adapter(): Adapter<Data> = GetAllCountriesQuery_ResponseAdapter.Data.obj()

    override fun document() = queryDocument

    /**
     * Constant operation identifier reported to Apollo; it is the same for every instance.
     */
    override fun id() = "30049cf86f36a3ca60da3d3712dd2eb6d81da3d026dd9664b4a2032681870c38"

    override fun name() = "GetAllCountries"

    override fun rootField() = CompiledField
        .Builder("data", Query.type)
        .selections(GetAllCountriesQuerySelections.selections)
        .build()

    /**
     * There are no variables, so nothing is written to the JSON writer.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) = Unit

    /**
     * Equality depends on the class alone, matching hashCode, so any two instances count as the
     * same query.
     */
    override fun equals(other: Any?) = other?.javaClass == GetAllCountriesQuery::class.java

    override fun hashCode(): Int = GetAllCountriesQuery::class.hashCode()

    companion object {
        val queryDocument: String
            get() = "query GetAllCountries { countries { id code name weber_region } }"
    }
}
