/*
 * Describes one GraphQL query that loads a single recipe category collection by id, with its
 * localized text, media ids and linked cook programs. The constructor properties are the query
 * variables: serializeVariables passes this instance to the variables adapter, which writes them
 * as JSON. adapter() returns the response adapter that parses the reply into Data, and rootField()
 * exposes the same field selections as a tree. id(), document() and name() return constants from
 * the companion object.
 */
package com.syrerex.recipe.graphql

import com.syrerex.directus.DirectusStringOrFloat
import com.syrerex.recipe.graphql.adapter.GetRecipesInCategoryQuery_ResponseAdapter
import com.syrerex.recipe.graphql.adapter.GetRecipesInCategoryQuery_VariablesAdapter
import com.syrerex.recipe.graphql.selections.GetRecipesInCategoryQuerySelections
import com.syrerex.recipe.graphql.type.Query
import kotlinx.serialization.json.JsonElement
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

/**
 * Each property fills the $variable of the same name in document. maxSchemaVersion is sent as the
 * GraphQLStringOrFloat scalar, so customScalarAdapters must be able to write
 * DirectusStringOrFloat.
 */
data class GetRecipesInCategoryQuery(
  val categoryId: String,
  val languageCode: String,
  val platforms: List<String>,
  val region: String,
  val maxSchemaVersion: DirectusStringOrFloat,
) : com.apollographql.apollo.api.Query<GetRecipesInCategoryQuery.Data> {
  /**
   * collections_by_id is nullable, so a response without a collection for categoryId yields null
   * here.
   */
  data class Data(
    val collections_by_id: Collections_by_id?,
  ) : com.apollographql.apollo.api.Query.Data

  /**
   * translations holds only the entries whose language code equals languageCode.
   */
  data class Collections_by_id(
    val id: String,
    val slug: String?,
    val device_groups: JsonElement?,
    val translations: List<Translation?>?,
    val image: Image?,
    val video: Video?,
    val category_image_png: Category_image_png?,
    val category_image_svg: Category_image_svg?,
    val cook_programs: List<Cook_program?>?,
  )

  data class Translation(
    val title: String?,
    val description: String?,
  )

  data class Image(
    val id: String,
  )

  data class Video(
    val id: String,
  )

  data class Category_image_png(
    val id: String,
  )

  data class Category_image_svg(
    val id: String,
  )

  /**
   * cook_program is nullable, so each link's program needs a null check before use.
   */
  data class Cook_program(
    val cook_program: Cook_program1?,
  )

  /**
   * Requested only when the program is published, has a translation in languageCode, has
   * schema_version <= maxSchemaVersion, and lists a platform in platforms. It must also be
   * distributed worldwide or to the region country. The cook_programs links are sorted by id and
   * capped at 1000.
   */
  data class Cook_program1(
    val id: String,
    val universal_id: String?,
    val device_groups: JsonElement?,
    val translations: List<Translation1?>?,
    val image: Image1?,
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

  data class Image1(
    val id: String,
  )

  override fun id(): String = id

  override fun document(): String = document

  override fun name(): String = name

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    GetRecipesInCategoryQuery_VariablesAdapter.writeVariables(
        writer = writer, value = this,
        customScalarAdapters = customScalarAdapters, withDefaultValues = withDefaultValues
    )
  }

  override fun adapter(): Adapter<Data> = GetRecipesInCategoryQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the selection tree under the root "data" field of the Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", Query.type).selections(GetRecipesInCategoryQuerySelections.selections).build()

  companion object {
    // Fixed operation identifier that id() returns.
    const val id: String =
        "d741ddcc649cf54c7920e84042b1833fa918bfb477fcf3eadad3d146fa9329ee"

    // Each ${'$'} puts a literal dollar sign into the query text, so Kotlin does not treat
    // $categoryId and the other variables as string templates.
    val document: String
      get() =
        """query GetRecipesInCategory(${'$'}categoryId: ID!, ${'$'}languageCode: String!, ${'$'}platforms: [String!]!, ${'$'}region: String!, ${'$'}maxSchemaVersion: GraphQLStringOrFloat!) { collections_by_id(id: ${'$'}categoryId) { id slug device_groups translations(filter: { languages_code: { code: { _eq: ${'$'}languageCode }  }  } ) { title description } image { id } video { id } category_image_png { id } category_image_svg { id } cook_programs(sort: ["id"], limit: 1000) { cook_program(filter: { _and: [{ status: { _in: ["published"] }  } ,{ translations: { languages_code: { code: { _eq: ${'$'}languageCode }  }  }  } ,{ metadata: { schema_version: { _lte: ${'$'}maxSchemaVersion }  }  } ,{ platforms: { platforms_id: { name: { _in: ${'$'}platforms }  }  }  } ,{ _or: [{ distribute_worldwide: { _eq: true }  } ,{ distribute_countries: { countries_id: { code: { _eq: ${'$'}region }  }  }  } ] } ] } ) { id universal_id device_groups translations(filter: { languages_code: { code: { _eq: ${'$'}languageCode }  }  } ) { title } image { id } skill_level render_type non_cooking_time_min non_cooking_time_max cooking_time_min cooking_time_max } } } }"""

    const val name: String = "GetRecipesInCategory"
  }
}
