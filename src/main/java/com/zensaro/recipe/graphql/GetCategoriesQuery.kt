/*
 * Defines an Apollo query that takes a slug and a language code. It fetches collections whose slug
 * equals slugStr, with their device_groups and subcollections. Subcollections are filtered to
 * those that have a translation in languageCode. The variables adapter writes the variables from
 * this instance, and the response adapter maps the reply into nested Data down to Translation and
 * Image. Because this is a data class, two queries with the same slugStr and languageCode are
 * equal.
 */
package com.zensaro.recipe.graphql

import com.zensaro.recipe.graphql.adapter.GetCategoriesQuery_ResponseAdapter
import com.zensaro.recipe.graphql.adapter.GetCategoriesQuery_VariablesAdapter
import com.zensaro.recipe.graphql.selections.GetCategoriesQuerySelections
import com.zensaro.recipe.graphql.type.Query

import kotlinx.serialization.json.JsonElement

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.json.JsonWriter

data class GetCategoriesQuery(
  public val slugStr: String,
  public val languageCode: String,
) : com.apollographql.apollo3.api.Query<GetCategoriesQuery.Data> {
  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "GetCategories"

  public override fun id(): String = "720eda2f2b496b998a7c780502f011aa3adfaac6bdafbc8d24da7f3db90bdd01"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    // Passes this instance to the variables adapter, which supplies values for the $slugStr and
    // $languageCode variables that the document declares as non-null Strings.
    GetCategoriesQuery_VariablesAdapter.write(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = GetCategoriesQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder("data", Query.type)
      .selections(GetCategoriesQuerySelections.categoriesSelections)
  .build()

  public data class Data(
    public val collections: List<Collection>,
  ) : com.apollographql.apollo3.api.Query.Data
  public data class Collection(
    public val device_groups: JsonElement?,
    public val subcollections: List<Subcollection>?,
  )
  public data class Subcollection(
    public val subcollection: Subcollection1?,
  )
  public data class Subcollection1(
    public val id: String,
    public val device_groups: JsonElement?,
    public val translations: List<Translation>?,
    public val image: Image?,
  )
  public data class Translation(
    public val title: String?,
  )
  public data class Image(
    public val id: String,
  )
  public companion object {
    /**
     * languageCode appears twice in the text: once to keep only subcollections that have a
     * matching translation, and once to keep only that translation's title.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query GetCategories(${'$'}slugStr: String!, ${'$'}languageCode: String!) { collections(filter: { slug: { _eq: ${'$'}slugStr }  } ) { device_groups subcollections(filter: { subcollection: { translations: { languages_code: { code: { _eq: ${'$'}languageCode }  }  }  }  } ) { subcollection { id device_groups translations(filter: { languages_code: { code: { _eq: ${'$'}languageCode }  }  } ) { title } image { id } } } } }"
  }
}
