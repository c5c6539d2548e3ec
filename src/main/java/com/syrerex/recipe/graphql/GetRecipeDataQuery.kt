/*
 * Describes one GraphQL read that fetches a single published cook program by universal id, with
 * its title in one language, its preparation times and its image reference. The three constructor
 * values become the query variables, which GetRecipeDataQuery_VariablesAdapter writes.
 * GetRecipeDataQuery_ResponseAdapter parses the reply into Data, whose nested classes mirror the
 * selection set in the query text. rootField pairs the same selections with the Query type.
 * Equality on every class is by value, so two queries with equal variables, or two equal
 * responses, compare equal.
 */
package com.syrerex.recipe.graphql

import com.syrerex.directus.DirectusStringOrFloat
import com.syrerex.recipe.graphql.adapter.GetRecipeDataQuery_ResponseAdapter
import com.syrerex.recipe.graphql.adapter.GetRecipeDataQuery_VariablesAdapter
import com.syrerex.recipe.graphql.fragment.CookProgramTimes
import com.syrerex.recipe.graphql.fragment.DirectusAssetReference
import com.syrerex.recipe.graphql.selections.GetRecipeDataQuerySelections
import com.syrerex.recipe.graphql.type.Query
import kotlinx.serialization.json.JsonElement
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

/**
 * universalId, languageCode and maxSchemaVersion fill $universalId, $languageCode and
 * $maxSchemaVersion in the query text.
 */
class GetRecipeDataQuery(
  val universalId: String,
  val languageCode: String,
  val maxSchemaVersion: DirectusStringOrFloat,
) : com.apollographql.apollo.api.Query<GetRecipeDataQuery.Data> {
  /**
   * The query filters translations by language code on the server, so this list holds only entries
   * for languageCode. It may be empty or null.
   */
  class Translation(
    val title: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Translation) return false
      val that = other
      if (title != that.title) return false
      return true
    }

    /**
     * A null title hashes to 0 through Kotlin's nullable hashCode, so a null title does not throw.
     */
    override fun hashCode(): Int = title.hashCode()

    override fun toString(): String = "Translation(title=$title)"
  }

  /**
   * __typename and the id, type and embed fields of directusAssetReference all come from the same
   * image object in the response.
   */
  class Image(
    val __typename: String,
    val directusAssetReference: DirectusAssetReference,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Image) return false
      val that = other
      if (__typename != that.__typename) return false
      if (directusAssetReference != that.directusAssetReference) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + directusAssetReference.hashCode()
      return result
    }

    override fun toString(): String = "Image(__typename=$__typename, directusAssetReference=$directusAssetReference)"
  }

  /**
   * One cook_programs row. The cookProgramTimes fragment is read from the same JSON object as id
   * and the other scalar fields, not from a nested object.
   */
  class Cook_program(
    val __typename: String,
    val id: String,
    val universal_id: String?,
    val device_groups: JsonElement?,
    val translations: List<Translation?>?,
    val skill_level: String?,
    val render_type: String?,
    val image: Image?,
    val cookProgramTimes: CookProgramTimes,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Cook_program) return false
      val that = other
      if (__typename != that.__typename) return false
      if (id != that.id) return false
      if (universal_id != that.universal_id) return false
      // device_groups is compared as a JsonElement, so this check uses the equality of the
      // kotlinx.serialization JSON tree.
      if (device_groups != that.device_groups) return false
      if (translations != that.translations) return false
      if (skill_level != that.skill_level) return false
      if (render_type != that.render_type) return false
      if (image != that.image) return false
      if (cookProgramTimes != that.cookProgramTimes) return false
      return true
    }

    /**
     * Nullable fields hash to 0 when null. Folding with 31 uses the same fields as equals, so
     * equal instances give equal hashes.
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + id.hashCode()
      result = 31 * result + universal_id.hashCode()
      result = 31 * result + device_groups.hashCode()
      result = 31 * result + translations.hashCode()
      result = 31 * result + skill_level.hashCode()
      result = 31 * result + render_type.hashCode()
      result = 31 * result + image.hashCode()
      result = 31 * result + cookProgramTimes.hashCode()
      return result
    }

    override fun toString(): String {
      return "Cook_program(__typename=$__typename, id=$id, universal_id=$universal_id, " +
        "device_groups=$device_groups, translations=$translations, skill_level=$skill_level, " +
        "render_type=$render_type, image=$image, cookProgramTimes=$cookProgramTimes)"
    }
  }

  /**
   * Because the query uses limit 1, cook_programs holds at most one element. It is empty when no
   * published row matches.
   */
  class Data(
    val cook_programs: List<Cook_program>,
  ) : com.apollographql.apollo.api.Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      val that = other
      if (cook_programs != that.cook_programs) return false
      return true
    }

    override fun hashCode(): Int = cook_programs.hashCode()

    override fun toString(): String = "Data(cook_programs=$cook_programs)"
  }

  /**
   * The Data adapter reads the response JSON into Data and the nested classes above.
   */
  override fun adapter(): Adapter<Data> = GetRecipeDataQuery_ResponseAdapter.Data.obj()

  override fun document(): String = query

  /**
   * This names the root field "data" on the Query type and attaches the selections from
   * GetRecipeDataQuerySelections.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", Query.type).selections(GetRecipeDataQuerySelections.selections).build()

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // All three variables are non-null in the query text, so each is always written.
    // withDefaultValues is passed through unchanged.
    GetRecipeDataQuery_VariablesAdapter.writeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * Only the three variables are compared, so two instances built with the same arguments count as
   * the same query.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetRecipeDataQuery) return false
    val that = other
    if (universalId != that.universalId) return false
    if (languageCode != that.languageCode) return false
    if (maxSchemaVersion != that.maxSchemaVersion) return false
    return true
  }

  override fun hashCode(): Int {
    var result = universalId.hashCode()
    result = 31 * result + languageCode.hashCode()
    result = 31 * result + maxSchemaVersion.hashCode()
    return result
  }

  /**
   * A fixed identifier, returned the same for every instance whatever the variables.
   */
  override fun id(): String = "fe08353bf04deae68145836df3cdee6b2b169851e10854b63f5be21b7baad1cb"

  override fun name(): String = "GetRecipeData"

  override fun toString(): String =
    "GetRecipeDataQuery(universalId=$universalId, languageCode=$languageCode, " +
      "maxSchemaVersion=$maxSchemaVersion)"

  companion object {
    /**
     * Sorting on -date_updated with limit 1 keeps only the most recently updated row that passes
     * all three filters. For example, if rows have schema_version 1, 2 and 3 and maxSchemaVersion
     * is 2, the version 3 row is excluded. The newer of the other two by date_updated is returned,
     * even if that is version 1. The \$ escapes keep Kotlin from reading the GraphQL variables as
     * string templates.
     */
    val query: String =
      (
        "query GetRecipeData(\$universalId: String!, \$languageCode: String!, " +
          "\$maxSchemaVersion: GraphQLStringOrFloat!) { cook_programs(sort: [\"-date_updated\"], " +
          "limit: 1, filter: { universal_id: { _eq: \$universalId }  status: { _eq: \"published\" }  " +
          "metadata: { schema_version: { _lte: \$maxSchemaVersion }  }  } ) { __typename id " +
          "universal_id device_groups translations(filter: { languages_code: { code: { _eq: " +
          "\$languageCode }  }  } ) { title } skill_level render_type ...cookProgramTimes " +
          "image { __typename ...directusAssetReference } } }  fragment cookProgramTimes on " +
          "cook_programs { non_cooking_time_min non_cooking_time_max cooking_time_min cooking_time_max " +
          "brining_time_min brining_time_max marinating_time_min marinating_time_max rising_time_min " +
          "rising_time_max refrigeration_time_min refrigeration_time_max standing_time_min standing_time_max " +
          "baking_time_min baking_time_max boiling_time_min boiling_time_max smoking_time_min smoking_time_max " +
          "steaming_time_min steaming_time_max chilling_time_min chilling_time_max resting_time_min " +
          "resting_time_max }  fragment directusAssetReference on directus_files { id type embed }"
      )
  }
}
