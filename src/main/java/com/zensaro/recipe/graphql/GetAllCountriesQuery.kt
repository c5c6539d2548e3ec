/*
 * Defines an Apollo query with no variables that fetches all countries with their id, code, name
 * and weber_region. The client sends OPERATION_DOCUMENT, reads the JSON reply through the
 * generated response adapter into Data, and gets the selection tree for caching from rootField.
 * Equality depends only on the class, because there is no state to compare.
 */
package com.zensaro.recipe.graphql

import com.zensaro.recipe.graphql.adapter.GetAllCountriesQuery_ResponseAdapter
import com.zensaro.recipe.graphql.selections.GetAllCountriesQuerySelections
import com.zensaro.recipe.graphql.type.Query

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.json.JsonWriter

class GetAllCountriesQuery() : com.apollographql.apollo3.api.Query<GetAllCountriesQuery.Data> {
  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "GetAllCountries"

  /**
   * Fixed operation identifier that Apollo can send in place of the full document for persisted
   * queries.
   */
  public override fun id(): String = "30049cf86f36a3ca60da3d3712dd2eb6d81da3d026dd9664b4a2032681870c38"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    // This query has no variables to write.
  }

  public override fun adapter(): Adapter<Data> = GetAllCountriesQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder("data", Query.type)
      .selections(GetAllCountriesQuerySelections.countriesSelections)
  .build()

  // Without variables, every instance of this query is equal to every other.
  public override fun equals(other: Any?): Boolean = other != null && other.javaClass == GetAllCountriesQuery::class.java

  /**
   * Taken from the class so that it agrees with equals: every instance has this same hash.
   */
  public override fun hashCode(): Int = GetAllCountriesQuery::class.hashCode()

  public data class Data(
    public val countries: List<Country>,
  ) : com.apollographql.apollo3.api.Query.Data
  /**
   * Only id is non-null, so code, name and weber_region can each be missing from a row.
   */
  public data class Country(
    public val id: String,
    public val code: String?,
    public val name: String?,
    public val weber_region: String?,
  )
  public companion object {
    public val OPERATION_DOCUMENT: String
      get() = "query GetAllCountries { countries { id code name weber_region } }"
  }
}
