/*
 * Describes a GraphQL query that looks up the collection whose slug equals slugStr and returns its
 * id, device groups, its title in languageCode and up to 1000 linked cook programs with their
 * details. The constructor properties are the query variables: serializeVariables passes this
 * instance to the variables adapter, which writes them as JSON. The response is parsed through
 * adapter() into the nested Data, Collection, Cook_program and Cook_program1 classes. rootField()
 * ties the Query root type to the selection set for reading that response.
 */
package com.syrerex.recipe.graphql

import com.syrerex.directus.DirectusStringOrFloat
import com.syrerex.recipe.graphql.adapter.GetRecipesInCategorySlugQuery_ResponseAdapter
import com.syrerex.recipe.graphql.adapter.GetRecipesInCategorySlugQuery_VariablesAdapter
import com.syrerex.recipe.graphql.selections.GetRecipesInCategorySlugQuerySelections
import com.syrerex.recipe.graphql.type.Query
import kotlinx.serialization.json.JsonElement
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Being a data class, two instances with the same five variable values are equal and hash alike.
 * maxSchemaVersion is bound to a GraphQLStringOrFloat variable, so it goes through the custom
 * scalar adapters.
 */
data class GetRecipesInCategorySlugQuery(
  val slugStr: String,
  val languageCode: String,
  val platforms: List<String>,
  val region: String,
  val maxSchemaVersion: DirectusStringOrFloat,
) : com.apollographql.apollo.api.Query<GetRecipesInCategorySlugQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    GetRecipesInCategorySlugQuery_VariablesAdapter.writeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = GetRecipesInCategorySlugQuery_ResponseAdapter.Data.obj()

  override fun document(): String = Companion.OPERATION_DOCUMENT

  override fun rootField(): CompiledField = CompiledField.Builder("data", Query.type).selections(GetRecipesInCategorySlugQuerySelections.selections).build()

  data class Data(
    val collections: List<Collection>,
  ) : com.apollographql.apollo.api.Query.Data

  /**
   * translations is filtered server-side to languageCode, so it normally holds only entries in
   * that language, or none.
   */
  data class Collection(
    val id: String,
    val device_groups: JsonElement?,
    val translations: List<Translation?>?,
    val cook_programs: List<Cook_program?>?,
  )

  data class Translation(
    val title: String?,
  )

  /**
   * The status, language, schema version, platform and region filter sits on this nested field, so
   * a link whose program fails it may come back with cook_program null.
   */
  data class Cook_program(
    val sort_order: Int?,
    val cook_program: Cook_program1?,
  )

  data class Cook_program1(
    val id: String,
    val universal_id: String?,
    val device_groups: JsonElement?,
    val translations: List<Translation1?>?,
    val image: Image?,
    val video: Video?,
    val skill_level: String?,
    val render_type: String?,
    val non_cooking_time_min: Int?,
    val non_cooking_time_max: Int?,
    val cooking_time_min: Int?,
    val cooking_time_max: Int?,
  )

  data class Translation1(
    val title: String?,
  )

  data class Image(
    val id: String,
  )

  data class Video(
    val id: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "5b25f4a8600bec30c13ba3e880de43ee8fa076bc78e568fd52d52f089137e4cf"

    /**
     * cook_programs is ordered by "id" and capped at 1000 on the server; sort_order is only
     * returned, so any ordering by it must happen on the client. A program passes only if it is
     * published, has a translation in languageCode, has schema_version at most maxSchemaVersion,
     * lists a platform named in platforms, and is distributed worldwide or to the country code in
     * region.
     */
    val OPERATION_DOCUMENT: String
      get() = "query GetRecipesInCategorySlug(\$slugStr: String!, \$languageCode: String!, \$platforms: [String!]!, \$region: String!, \$maxSchemaVersion: GraphQLStringOrFloat!) { collections(filter: { slug: { _eq: \$slugStr }  } ) { id device_groups translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { title } cook_programs(sort: [\"id\"], limit: 1000) { sort_order cook_program(filter: { _and: [{ status: { _in: [\"published\"] }  } ,{ translations: { languages_code: { code: { _eq: \$languageCode }  }  }  } ,{ metadata: { schema_version: { _lte: \$maxSchemaVersion }  }  } ,{ platforms: { platforms_id: { name: { _in: \$platforms }  }  }  } ,{ _or: [{ distribute_worldwide: { _eq: true }  } ,{ distribute_countries: { countries_id: { code: { _eq: \$region }  }  }  } ] } ] } ) { id universal_id device_groups translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { title } image { id } video { id } skill_level render_type non_cooking_time_min non_cooking_time_max cooking_time_min cooking_time_max } } } }"

    const val OPERATION_NAME: String = "GetRecipesInCategorySlug"
  }
}
