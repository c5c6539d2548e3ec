/*
 * Describes a GraphQL query that loads the newest published cook program for a universal id, with
 * its title in one language, its timing fields and its image reference. In b, the variables
 * adapter writes the three constructor fields out as variables. The reply is read back into Data
 * through the response adapter, and c builds the selection tree from the generated cook-program
 * selections. Timings and the image arrive through two fragments in the query text, so they
 * surface as the CookProgramTimes and DirectusAssetReference objects rather than as flat fields.
 */
package com.zensaro.recipe.graphql

import com.zensaro.directus.DirectusStringOrFloat
import com.zensaro.recipe.graphql.adapter.GetRecipeDataQuery_ResponseAdapter
import com.zensaro.recipe.graphql.adapter.GetRecipeDataQuery_VariablesAdapter
import com.zensaro.recipe.graphql.fragment.CookProgramTimes
import com.zensaro.recipe.graphql.fragment.DirectusAssetReference
import com.zensaro.recipe.graphql.selections.GetRecipeDataQuerySelections
import com.zensaro.recipe.graphql.type.Query
import kotlinx.serialization.json.JsonElement
import q6.b_2
import q6.d_2
import q6.g0_2
import q6.i_2
import q6.r_2
import u6.g_2

/**
 * maxSchemaVersion caps metadata.schema_version through _lte: passing 2 admits programs at version
 * 1 or 2 and excludes 3. It is sent as the GraphQLStringOrFloat scalar.
 */
data class GetRecipeDataQuery(
  val universalId: String,
  val languageCode: String,
  val maxSchemaVersion: DirectusStringOrFloat,
) : g0_2<GetRecipeDataQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun d(): String = queryText

  override fun b(writer: g_2, customScalarAdapters: r_2)
      {
    GetRecipeDataQuery_VariablesAdapter.b(writer, customScalarAdapters, this)
  }

  override fun a(): b_2<Data> = d_2.d(GetRecipeDataQuery_ResponseAdapter.Data, false, 1, null)

  override fun c(): i_2 = i_2.a_2("data", Query.type).d(GetRecipeDataQuerySelections.cookProgramsQuerySelections).b()

  /**
   * The query asks for limit: 1, so this list holds at most one program; it is empty when no
   * published program matches the id under the schema cap.
   */
  data class Data(
    val cook_programs: List<Cook_program>,
  ) : g0_2.a_2

  /**
   * device_groups arrives as an untyped JsonElement, so its structure is left to whoever reads it;
   * cookProgramTimes holds the fragment's timing fields.
   */
  data class Cook_program(
    val __typename: String,
    val id: String,
    val universal_id: String?,
    val device_groups: JsonElement?,
    val translations: List<Translation>?,
    val skill_level: String?,
    val render_type: String?,
    val image: Image?,
    val cookProgramTimes: CookProgramTimes,
  )

  /**
   * Translations are filtered to languages_code.code equal to $languageCode, so the list may be
   * empty when the program has no text in that language.
   */
  data class Translation(
    val title: String?,
  )

  data class Image(
    val __typename: String,
    val directusAssetReference: DirectusAssetReference,
  )

  companion object {
    const val OPERATION_ID: String =
        "fe08353bf04deae68145836df3cdee6b2b169851e10854b63f5be21b7baad1cb"

    /**
     * Sorting on -date_updated before limit 1 picks the most recently updated match. Every timing
     * in the cookProgramTimes fragment comes as a _min/_max pair.
     */
    const val QUERY_DOCUMENT: String =
        "query GetRecipeData(${'$'}universalId: String!, ${'$'}languageCode: String!, ${'$'}maxSchemaVersion: GraphQLStringOrFloat!) { cook_programs(sort: [\"-date_updated\"], limit: 1, filter: { universal_id: { _eq: ${'$'}universalId }  status: { _eq: \"published\" }  metadata: { schema_version: { _lte: ${'$'}maxSchemaVersion }  }  } ) { __typename id universal_id device_groups translations(filter: { languages_code: { code: { _eq: ${'$'}languageCode }  }  } ) { title } skill_level render_type ...cookProgramTimes image { __typename ...directusAssetReference } } }  fragment cookProgramTimes on cook_programs { non_cooking_time_min non_cooking_time_max cooking_time_min cooking_time_max brining_time_min brining_time_max marinating_time_min marinating_time_max rising_time_min rising_time_max refrigeration_time_min refrigeration_time_max standing_time_min standing_time_max baking_time_min baking_time_max boiling_time_min boiling_time_max smoking_time_min smoking_time_max steaming_time_min steaming_time_max chilling_time_min chilling_time_max resting_time_min resting_time_max }  fragment directusAssetReference on directus_files { id type embed }"

    const val OPERATION_NAME: String = "GetRecipeData"

    val queryText: String
      get() = QUERY_DOCUMENT
  }
}
