package com.zensaro.recipe.graphql

import com.zensaro.directus.DirectusStringOrFloat
import com.zensaro.recipe.graphql.adapter.GetRecipesInCategoryQuery_ResponseAdapter
import com.zensaro.recipe.graphql.adapter.GetRecipesInCategoryQuery_VariablesAdapter
import com.zensaro.recipe.graphql.selections.GetRecipesInCategoryQuerySelections
import com.zensaro.recipe.graphql.type.Query
import kotlinx.serialization.json.JsonElement
import q6.b_2
import q6.d_2
import q6.g0_2
import q6.i_2
import q6.r_2
import u6.g_2

@Suppress("warnings")
public data class GetRecipesInCategoryQuery(
  public val categoryId: String,
  public val languageCode: String,
  public val platforms: List<String>,
  public val region: String,
  public val maxSchemaVersion: DirectusStringOrFloat,
) : g0_2<GetRecipesInCategoryQuery.Data> {
  /**
   * Returns the same constant for every instance, whatever the variable values.
   */
  override fun id(): String = "5d1450ff8753f776103305290f9c3edeab4c04c036b0be7a0f8f2b3efe8581be"
  override fun name(): String = "GetRecipesInCategory"
  /**
   * Returns the companion query text, so edits to that text are what this method reports.
   */
  override fun d(): String = query

  /**
   * Response parsing goes through the generated Data adapter and must match the selection set in
   * the query text.
   */
  override fun a(): b_2<Data> = d_2.d(GetRecipesInCategoryQuery_ResponseAdapter.Data, false)

  override fun b(writer: g_2, customScalarAdapters: r_2) {
    // Writes all five constructor properties as the query variables, so every variable declared in
    // the query text needs a matching property.
    GetRecipesInCategoryQuery_VariablesAdapter.b(writer, customScalarAdapters, this)
  }

  @Suppress("REDUNDANT_PROJECTION")
  override fun c(): i_2 = i_2.a_2("data", Query.type)
        .d(GetRecipesInCategoryQuerySelections.__root)
        .b()


  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetRecipesInCategoryQuery) return false

    if (categoryId != other.categoryId) return false
    if (languageCode != other.languageCode) return false
    // List equality is order-sensitive, so the same platforms in a different order make a
    // different query value.
    if (platforms != other.platforms) return false
    if (region != other.region) return false
    if (maxSchemaVersion != other.maxSchemaVersion) return false

    return true
  }

  /**
   * Must combine the same five fields that equals compares, or equal queries could hash
   * differently.
   */
  override fun hashCode(): Int {
    var result = categoryId.hashCode()
    result = 31 * result + languageCode.hashCode()
    result = 31 * result + platforms.hashCode()
    result = 31 * result + region.hashCode()
    result = 31 * result + maxSchemaVersion.hashCode()

    return result
  }

  /**
   * collections_by_id is nullable, so callers must handle a response that carries no collection
   * for categoryId.
   */
  public data class Data(
    public val collections_by_id: Collections_by_id?,
  ) : g0_2.a_2 {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      if (collections_by_id != other.collections_by_id) return false

      return true
    }

    override fun hashCode(): Int {
      var result = collections_by_id?.hashCode() ?: 0

      return result
    }

    override fun toString(): String = "Data(collections_by_id=$collections_by_id)"
  }

  /**
   * Both translations lists are filtered on languageCode in the query, so they hold only that
   * language's entries and may be empty.
   */
  public data class Collections_by_id(
    public val id: String,
    public val device_groups: JsonElement?,
    public val translations: List<Translation>?,
    public val image: Image?,
    public val video: Video?,
    public val cook_programs: List<Cook_program>?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Collections_by_id) return false

      if (id != other.id) return false
      // device_groups stays a raw JsonElement, so equality here depends on JSON element equality
      // rather than any typed model.
      if (device_groups != other.device_groups) return false
      if (translations != other.translations) return false
      if (image != other.image) return false
      if (video != other.video) return false
      if (cook_programs != other.cook_programs) return false

      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + (device_groups?.hashCode() ?: 0)
      result = 31 * result + (translations?.hashCode() ?: 0)
      result = 31 * result + (image?.hashCode() ?: 0)
      result = 31 * result + (video?.hashCode() ?: 0)
      result = 31 * result + (cook_programs?.hashCode() ?: 0)

      return result
    }

    override fun toString(): String =
        "Collections_by_id(id=$id, device_groups=$device_groups, translations=$translations, image=$image, video=$video, cook_programs=$cook_programs)"
  }

  public data class Translation(
    public val title: String?,
    public val description: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Translation) return false

      if (title != other.title) return false
      if (description != other.description) return false

      return true
    }

    override fun hashCode(): Int {
      // A null field contributes 0. With title null and description "a", the result is 31 * 0 + 97
      // = 97.
      var result = title?.hashCode() ?: 0
      result = 31 * result + (description?.hashCode() ?: 0)

      return result
    }

    override fun toString(): String = "Translation(title=$title, description=$description)"
  }

  public data class Image(
    public val id: String,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Image) return false

      if (id != other.id) return false

      return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "Image(id=$id)"
  }

  public data class Video(
    public val id: String,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Video) return false

      if (id != other.id) return false

      return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "Video(id=$id)"
  }

  /**
   * Wraps a nullable program, so the cook_programs list can hold entries that carry no program at
   * all.
   */
  public data class Cook_program(
    public val cook_program: Cook_program1?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Cook_program) return false

      if (cook_program != other.cook_program) return false

      return true
    }

    override fun hashCode(): Int = cook_program?.hashCode() ?: 0

    override fun toString(): String = "Cook_program(cook_program=$cook_program)"
  }

  /**
   * Built from the filtered cook_program selection. Only id is non-null; the paired min and max
   * times are not checked against each other here.
   */
  public data class Cook_program1(
    public val id: String,
    public val universal_id: String?,
    public val device_groups: JsonElement?,
    public val translations: List<Translation1>?,
    public val image: Image1?,
    public val skill_level: String?,
    public val render_type: String?,
    public val non_cooking_time_min: Int?,
    public val non_cooking_time_max: Int?,
    public val cooking_time_min: Int?,
    public val cooking_time_max: Int?,
  ) {
    /**
     * Compares every field, including nested lists, so two programs differ if any time bound or
     * translation differs.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Cook_program1) return false

      if (id != other.id) return false
      if (universal_id != other.universal_id) return false
      if (device_groups != other.device_groups) return false
      if (translations != other.translations) return false
      if (image != other.image) return false
      if (skill_level != other.skill_level) return false
      if (render_type != other.render_type) return false
      if (non_cooking_time_min != other.non_cooking_time_min) return false
      if (non_cooking_time_max != other.non_cooking_time_max) return false
      if (cooking_time_min != other.cooking_time_min) return false
      if (cooking_time_max != other.cooking_time_max) return false

      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + (universal_id?.hashCode() ?: 0)
      result = 31 * result + (device_groups?.hashCode() ?: 0)
      result = 31 * result + (translations?.hashCode() ?: 0)
      result = 31 * result + (image?.hashCode() ?: 0)
      result = 31 * result + (skill_level?.hashCode() ?: 0)
      result = 31 * result + (render_type?.hashCode() ?: 0)
      result = 31 * result + (non_cooking_time_min?.hashCode() ?: 0)
      result = 31 * result + (non_cooking_time_max?.hashCode() ?: 0)
      result = 31 * result + (cooking_time_min?.hashCode() ?: 0)
      result = 31 * result + (cooking_time_max?.hashCode() ?: 0)

      return result
    }

    override fun toString(): String =
        "Cook_program1(id=$id, universal_id=$universal_id, device_groups=$device_groups, translations=$translations, image=$image, skill_level=$skill_level, render_type=$render_type, non_cooking_time_min=$non_cooking_time_min, non_cooking_time_max=$non_cooking_time_max, cooking_time_min=$cooking_time_min, cooking_time_max=$cooking_time_max)"
  }

  public data class Translation1(
    public val title: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Translation1) return false

      if (title != other.title) return false

      return true
    }

    override fun hashCode(): Int = title?.hashCode() ?: 0

    override fun toString(): String = "Translation1(title=$title)"
  }

  public data class Image1(
    public val id: String,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Image1) return false

      if (id != other.id) return false

      return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "Image1(id=$id)"
  }

  public companion object {
    /**
     * The query caps cook_programs at 1000 entries sorted by id. Each cook_program is kept only
     * when it is published, has a translation in languageCode, has schema_version at or below
     * maxSchemaVersion, lists one of platforms, and is distributed worldwide or to region. An
     * entry whose program fails this filter can still arrive with a null cook_program.
     */
    public val query: String = "query GetRecipesInCategory(\$categoryId: ID!, \$languageCode: String!, \$platforms: [String!]!, \$region: String!, \$maxSchemaVersion: GraphQLStringOrFloat!) { collections_by_id(id: \$categoryId) { id device_groups translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { title description } image { id } video { id } cook_programs(sort: [\"id\"], limit: 1000) { cook_program(filter: { _and: [{ status: { _in: [\"published\"] }  } ,{ translations: { languages_code: { code: { _eq: \$languageCode }  }  }  } ,{ metadata: { schema_version: { _lte: \$maxSchemaVersion }  }  } ,{ platforms: { platforms_id: { name: { _in: \$platforms }  }  }  } ,{ _or: [{ distribute_worldwide: { _eq: true }  } ,{ distribute_countries: { countries_id: { code: { _eq: \$region }  }  }  } ] } ] } ) { id universal_id device_groups translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { title } image { id } skill_level render_type non_cooking_time_min non_cooking_time_max cooking_time_min cooking_time_max } } } }"
  }
}
