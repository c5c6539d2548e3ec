/*
 * Describes, as a static tree of Apollo compiled field and fragment descriptors, the full response
 * shape for loading one cook program by its id. The root field cook_programs_by_id takes the id
 * variable. Under it sit the program's scalar fields, translations, media, platforms, dimensions,
 * steps, step edits, metadata and attachment groups. Each level is a private list that a parent
 * field passes to selections(), so the tree is built bottom-up and only the root is exposed.
 * Several levels filter their rows on the languageCode variable, so the operation must supply both
 * id and languageCode. Shapes for files, steps, attachments and cook times are spread in from
 * fragment selection objects in another package.
 */
package com.zensaro.recipe.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.zensaro.recipe.graphql.fragment.selections.cookProgramTimesSelections
import com.zensaro.recipe.graphql.fragment.selections.directusAssetReferenceSelections
import com.zensaro.recipe.graphql.fragment.selections.directusUsedAttachmentSelections
import com.zensaro.recipe.graphql.fragment.selections.stepDataSelections
import com.zensaro.recipe.graphql.type.Cook_dimensions
import com.zensaro.recipe.graphql.type.Cook_dimensions_translations
import com.zensaro.recipe.graphql.type.Cook_dimensions_translations_range_ui
import com.zensaro.recipe.graphql.type.Cook_program_metadata
import com.zensaro.recipe.graphql.type.Cook_programs
import com.zensaro.recipe.graphql.type.Cook_programs_platforms
import com.zensaro.recipe.graphql.type.Cook_programs_translations
import com.zensaro.recipe.graphql.type.Cook_step_edits
import com.zensaro.recipe.graphql.type.Cook_steps
import com.zensaro.recipe.graphql.type.Date
import com.zensaro.recipe.graphql.type.Dimension_enum_values
import com.zensaro.recipe.graphql.type.Dimension_enum_values_translations
import com.zensaro.recipe.graphql.type.Dimension_sensor_elements
import com.zensaro.recipe.graphql.type.Directus_files
import com.zensaro.recipe.graphql.type.GraphQLBoolean
import com.zensaro.recipe.graphql.type.GraphQLID
import com.zensaro.recipe.graphql.type.GraphQLInt
import com.zensaro.recipe.graphql.type.GraphQLString
import com.zensaro.recipe.graphql.type.JSON
import com.zensaro.recipe.graphql.type.Platforms
import com.zensaro.recipe.graphql.type.Used_attachment_groups
import com.zensaro.recipe.graphql.type.Used_attachment_groups_translations
import com.zensaro.recipe.graphql.type.Used_attachments

/**
 * Object properties are initialized top to bottom, so each list must stay declared below every
 * list it passes to selections(). Otherwise a parent would read a child that is not yet
 * initialized.
 */
object GetRecipeQuerySelections {
  /**
   * Read from each translation row that the languageCode filter on the recipe's translations lets
   * through. All four fields are nullable, so a translation may lack any of them.
   */
  private val __basicTextSelections = listOf(
    CompiledField.Builder("title", GraphQLString.type).build(),
    CompiledField.Builder("short_title", GraphQLString.type).build(),
    CompiledField.Builder("tip_summary", GraphQLString.type).build(),
    CompiledField.Builder("description", GraphQLString.type).build()
  )

  /**
   * __typename is selected beside a fragment whose type condition is directus_files. This lets the
   * parser match the returned object's type name against the fragment's possible types before it
   * reads the asset-reference fields.
   */
  private val __imageSelections = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("directus_files", listOf("directus_files")).selections(directusAssetReferenceSelections.__root).build()
  )

  /**
   * Uses the same directus_files fragment as the image, so image and video decode into one
   * asset-reference shape.
   */
  private val __videoSelections = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("directus_files", listOf("directus_files")).selections(directusAssetReferenceSelections.__root).build()
  )

  /**
   * The name is declared non-null, so every platform reached through platforms_id must carry a
   * name for the response to parse.
   */
  private val __platformNameSelections = listOf(
    CompiledField.Builder("name", GraphQLString.type.notNull()).build()
  )

  /**
   * Each platforms entry is a link row, and platforms_id is the nullable linked Platforms object,
   * of which only the name is read.
   */
  private val __platformsSelections = listOf(
    CompiledField.Builder("platforms_id", Platforms.type)
      .selections(__platformNameSelections)
      .build()
  )

  /**
   * The icon for a dimension's setting, decoded through the same asset-reference fragment as the
   * recipe's image and video.
   */
  private val __settingsIconSelections = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("directus_files", listOf("directus_files")).selections(directusAssetReferenceSelections.__root).build()
  )

  /**
   * Read from the dimension's translation rows, which the translations field in
   * __dimensionSelections filters to languageCode.
   */
  private val __settingsLabelSelections = listOf(
    CompiledField.Builder("settings_label", GraphQLString.type).build()
  )

  /**
   * All three integers are non-null, so every sensor element returned for a dimension must provide
   * input_min, input_max and output.
   */
  private val __sensorElementSelections = listOf(
    CompiledField.Builder("input_min", GraphQLInt.type.notNull()).build(),
    CompiledField.Builder("input_max", GraphQLInt.type.notNull()).build(),
    CompiledField.Builder("output", GraphQLInt.type.notNull()).build()
  )

  /**
   * Both labels are nullable and come only from translations matching languageCode.
   */
  private val __enumLabelSelections = listOf(
    CompiledField.Builder("label", GraphQLString.type).build(),
    CompiledField.Builder("long_label", GraphQLString.type).build()
  )

  /**
   * For example, with languageCode "de" the filter requests only translation rows whose
   * languages_code.code equals "de". Each enum value then carries just those labels next to its
   * raw value.
   */
  private val __enumValueSelections = listOf(
    CompiledField.Builder("value", GraphQLString.type).build(),
    CompiledField.Builder("translations", Dimension_enum_values_translations.type.list()).arguments(listOf(
      CompiledArgument.Builder("filter", mapOf("languages_code" to mapOf("code" to mapOf("_eq" to CompiledVariable("languageCode"))))).build()
    ))
      .selections(__enumLabelSelections)
      .build()
  )

  /**
   * range_ui rows hang under the dimension and are filtered on languageCode like the other
   * translation lists. quantity_labels arrives as untyped JSON, so its structure is not checked at
   * parse time.
   */
  private val __rangeUiSelections = listOf(
    CompiledField.Builder("title", GraphQLString.type).build(),
    CompiledField.Builder("quantity_labels", JSON.type).build()
  )

  /**
   * Only id is non-null; min, max, interval and the bool, int and string defaults may all be null.
   * Callers must pick the default that matches type themselves. enum_values are ordered by their
   * sort field. sensor_elements carries no sort argument.
   */
  private val __dimensionSelections = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("name", GraphQLString.type).build(),
    CompiledField.Builder("type", GraphQLString.type).build(),
    CompiledField.Builder("hidden", GraphQLBoolean.type).build(),
    CompiledField.Builder("settings_icon", Directus_files.type)
      .selections(__settingsIconSelections)
      .build(),
    CompiledField.Builder("min", GraphQLInt.type).build(),
    CompiledField.Builder("max", GraphQLInt.type).build(),
    CompiledField.Builder("interval", GraphQLInt.type).build(),
    CompiledField.Builder("range_decoration", GraphQLString.type).build(),
    CompiledField.Builder("sensor_source", GraphQLString.type).build(),
    CompiledField.Builder("default_value_bool", GraphQLBoolean.type).build(),
    CompiledField.Builder("default_value_int", GraphQLInt.type).build(),
    CompiledField.Builder("default_value_string", GraphQLString.type).build(),
    CompiledField.Builder("translations", Cook_dimensions_translations.type.list()).arguments(listOf(
      CompiledArgument.Builder("filter", mapOf("languages_code" to mapOf("code" to mapOf("_eq" to CompiledVariable("languageCode"))))).build()
    ))
      .selections(__settingsLabelSelections)
      .build(),
    CompiledField.Builder("sensor_elements", Dimension_sensor_elements.type.list())
      .selections(__sensorElementSelections)
      .build(),
    CompiledField.Builder("enum_values", Dimension_enum_values.type.list()).arguments(listOf(
      CompiledArgument.Builder("sort", listOf("sort")).build()
    ))
      .selections(__enumValueSelections)
      .build(),
    CompiledField.Builder("range_ui", Cook_dimensions_translations_range_ui.type.list()).arguments(listOf(
      CompiledArgument.Builder("filter", mapOf("languages_code" to mapOf("code" to mapOf("_eq" to CompiledVariable("languageCode"))))).build()
    ))
      .selections(__rangeUiSelections)
      .build()
  )

  /**
   * The recipe's steps are read entirely through the cook_steps step-data fragment, with
   * __typename selected so the fragment's type condition can be matched.
   */
  private val __stepListSelections = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("cook_steps", listOf("cook_steps")).selections(stepDataSelections.__root).build()
  )

  /**
   * The step linked to a step edit, decoded with the same step-data fragment as the recipe's own
   * steps.
   */
  private val __stepSelections = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("cook_steps", listOf("cook_steps")).selections(stepDataSelections.__root).build()
  )

  /**
   * step_id may be null, while edit_type and modification_mask are required ints. dimension_edit
   * is raw JSON, so its contents are interpreted by the consumer rather than by the parser.
   */
  private val __stepEditSelections = listOf(
    CompiledField.Builder("step_id", GraphQLInt.type).build(),
    CompiledField.Builder("edit_type", GraphQLInt.type.notNull()).build(),
    CompiledField.Builder("modification_mask", GraphQLInt.type.notNull()).build(),
    CompiledField.Builder("dimension_edit", JSON.type).build(),
    CompiledField.Builder("cook_step", Cook_steps.type.list())
      .selections(__stepSelections)
      .build()
  )

  /**
   * Only id is required. version, the step, ingredient and tool counts and total_time are all
   * nullable ints.
   */
  private val __metadataSelections = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("author", GraphQLString.type).build(),
    CompiledField.Builder("note", GraphQLString.type).build(),
    CompiledField.Builder("version", GraphQLInt.type).build(),
    CompiledField.Builder("step_count", GraphQLInt.type).build(),
    CompiledField.Builder("ingredient_count", GraphQLInt.type).build(),
    CompiledField.Builder("tool_count", GraphQLInt.type).build(),
    CompiledField.Builder("total_time", GraphQLInt.type).build(),
    CompiledField.Builder("searchable_attributes", GraphQLString.type).build()
  )

  /**
   * Group names come from translation rows filtered to languageCode at the attachment group level.
   */
  private val __groupTranslationSelections = listOf(
    CompiledField.Builder("name", GraphQLString.type).build()
  )

  /**
   * Each attachment is decoded through the used_attachments fragment, with __typename selected for
   * type-condition matching.
   */
  private val __attachmentsSelections = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("used_attachments", listOf("used_attachments")).selections(directusUsedAttachmentSelections.__root).build()
  )

  /**
   * id and type must be present on each group. Attachments are requested in sort order with a
   * limit of 1000, so a group holding 1,200 attachments returns at most its first 1,000.
   */
  private val __attachmentGroupSelections = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("type", GraphQLString.type.notNull()).build(),
    CompiledField.Builder("translations", Used_attachment_groups_translations.type.list()).arguments(listOf(
      CompiledArgument.Builder("filter", mapOf("languages_code" to mapOf("code" to mapOf("_eq" to CompiledVariable("languageCode"))))).build()
    ))
      .selections(__groupTranslationSelections)
      .build(),
    CompiledField.Builder("attachments", Used_attachments.type.list()).arguments(listOf(
      CompiledArgument.Builder("limit", 1000).build(),
      CompiledArgument.Builder("sort", listOf("sort")).build()
    ))
      .selections(__attachmentsSelections)
      .build()
  )

  /**
   * __typename, id and name are the only required fields. The cook_programs fragment spreads the
   * time fields in beside them. dimensions, steps, step_edits and attachment_groups are ordered by
   * sort, and step_edits is also capped at 1000 rows. platforms and metadata take no arguments.
   */
  private val __recipeSelections = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("universal_id", GraphQLString.type).build(),
    CompiledField.Builder("device_groups", JSON.type).build(),
    CompiledField.Builder("status", GraphQLString.type).build(),
    CompiledField.Builder("name", GraphQLString.type.notNull()).build(),
    CompiledField.Builder("date_created", Date.type).build(),
    CompiledField.Builder("date_updated", Date.type).build(),
    CompiledField.Builder("source_id", GraphQLString.type).build(),
    CompiledField.Builder("author", GraphQLString.type).build(),
    CompiledField.Builder("note", GraphQLString.type).build(),
    CompiledField.Builder("translations", Cook_programs_translations.type.list()).arguments(listOf(
      CompiledArgument.Builder("filter", mapOf("languages_code" to mapOf("code" to mapOf("_eq" to CompiledVariable("languageCode"))))).build()
    ))
      .selections(__basicTextSelections)
      .build(),
    CompiledField.Builder("servings", GraphQLInt.type).build(),
    CompiledField.Builder("category", GraphQLString.type).build(),
    CompiledField.Builder("course", JSON.type).build(),
    CompiledField.Builder("flavors", JSON.type).build(),
    CompiledField.Builder("dietary", JSON.type).build(),
    CompiledField.Builder("public_tags", JSON.type).build(),
    CompiledField.Builder("private_tags", JSON.type).build(),
    CompiledField.Builder("skill_level", GraphQLString.type).build(),
    CompiledField.Builder("availability", GraphQLString.type).build(),
    CompiledField.Builder("render_type", GraphQLString.type).build(),
    CompiledField.Builder("eta_curve", GraphQLInt.type).build(),
    CompiledFragment.Builder("cook_programs", listOf("cook_programs")).selections(cookProgramTimesSelections.__root).build(),
    CompiledField.Builder("cv_supported", GraphQLBoolean.type).build(),
    CompiledField.Builder("image", Directus_files.type)
      .selections(__imageSelections)
      .build(),
    CompiledField.Builder("video", Directus_files.type)
      .selections(__videoSelections)
      .build(),
    CompiledField.Builder("platforms", Cook_programs_platforms.type.list())
      .selections(__platformsSelections)
      .build(),
    CompiledField.Builder("dimensions", Cook_dimensions.type.list()).arguments(listOf(
      CompiledArgument.Builder("sort", listOf("sort")).build()
    ))
      .selections(__dimensionSelections)
      .build(),
    CompiledField.Builder("steps", Cook_steps.type.list()).arguments(listOf(
      CompiledArgument.Builder("sort", listOf("sort")).build()
    ))
      .selections(__stepListSelections)
      .build(),
    CompiledField.Builder("step_edits", Cook_step_edits.type.list()).arguments(listOf(
      CompiledArgument.Builder("limit", 1000).build(),
      CompiledArgument.Builder("sort", listOf("sort")).build()
    ))
      .selections(__stepEditSelections)
      .build(),
    CompiledField.Builder("metadata", Cook_program_metadata.type.list())
      .selections(__metadataSelections)
      .build(),
    CompiledField.Builder("attachment_groups", Used_attachment_groups.type.list()).arguments(listOf(
      CompiledArgument.Builder("sort", listOf("sort")).build()
    ))
      .selections(__attachmentGroupSelections)
      .build()
  )

  /**
   * The single root field binds its id argument to the operation's id variable. The field type is
   * nullable, so callers must handle a null program.
   */
  private val __rootSelections = listOf(
    CompiledField.Builder("cook_programs_by_id", Cook_programs.type).arguments(listOf(
      CompiledArgument.Builder("id", CompiledVariable("id")).build()
    ))
      .selections(__recipeSelections)
      .build()
  )

  /**
   * Returns the same list on every call, built once when the object is initialized.
   */
  fun getRootSelections() = __rootSelections
}
