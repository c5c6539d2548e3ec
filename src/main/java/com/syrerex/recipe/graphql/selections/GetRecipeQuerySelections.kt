/*
 * Describes, as a tree of compiled fields and fragments, every field the recipe query reads below
 * the cook_programs_by_id root, so Apollo can match response data and cache records against it.
 * The tree is built bottom-up. Small private lists for leaves such as labels, files and sensor
 * elements nest inside the dimension, step, attachment and metadata lists. Those lists feed
 * programSelections and finally the public querySelections. Two variables run through it: id picks
 * the program, and languageCode narrows every translations-style list to one language. Kotlin
 * initialises an object's vals top to bottom, so each list must stay declared after every list it
 * nests, or it would capture null.
 */
package com.syrerex.recipe.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.syrerex.recipe.graphql.fragment.selections.CookProgramTimesSelections
import com.syrerex.recipe.graphql.fragment.selections.DirectusAssetReferenceSelections
import com.syrerex.recipe.graphql.fragment.selections.DirectusUsedAttachmentSelections
import com.syrerex.recipe.graphql.fragment.selections.StepDataSelections
import com.syrerex.recipe.graphql.type.Cook_dimensions
import com.syrerex.recipe.graphql.type.Cook_dimensions_translations
import com.syrerex.recipe.graphql.type.Cook_dimensions_translations_range_ui
import com.syrerex.recipe.graphql.type.Cook_program_metadata
import com.syrerex.recipe.graphql.type.Cook_programs
import com.syrerex.recipe.graphql.type.Cook_programs_platforms
import com.syrerex.recipe.graphql.type.Cook_programs_translations
import com.syrerex.recipe.graphql.type.Cook_step_edits
import com.syrerex.recipe.graphql.type.Cook_steps
import com.syrerex.recipe.graphql.type.Date
import com.syrerex.recipe.graphql.type.Dimension_enum_values
import com.syrerex.recipe.graphql.type.Dimension_enum_values_translations
import com.syrerex.recipe.graphql.type.Dimension_sensor_elements
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLBoolean
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLInt
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.JSON
import com.syrerex.recipe.graphql.type.Platforms
import com.syrerex.recipe.graphql.type.Query
import com.syrerex.recipe.graphql.type.Used_attachment_groups
import com.syrerex.recipe.graphql.type.Used_attachment_groups_translations
import com.syrerex.recipe.graphql.type.Used_attachments

/**
 * Holds only read-only lists, built once when the object is first accessed and then shared by
 * every reader.
 */
object GetRecipeQuerySelections {
  /**
   * Leaf fields read from each program translation row. All four are nullable strings, so a row
   * lacking any text still parses. Only the translations field of programSelections uses them, and
   * its filter limits the rows to the languageCode language.
   */
  private val translationFields = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "short_title",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "tip_summary",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    ).build(),
  )

  /**
   * Selection for the program's image file. __typename is non-null so it can always be compared
   * with the fragment's type condition. When it equals directus_files, the fields of
   * DirectusAssetReferenceSelections are merged in; for any other typename only __typename is
   * read.
   */
  private val imageSelections = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "directus_files",
      possibleTypes = listOf(
        "directus_files",
      )
    ).selections(DirectusAssetReferenceSelections.selections)
      .build(),
  )

  /**
   * Same shape as imageSelections, applied to the program's video field, so both media files
   * expose the same asset-reference fields.
   */
  private val videoSelections = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "directus_files",
      possibleTypes = listOf(
        "directus_files",
      )
    ).selections(DirectusAssetReferenceSelections.selections)
      .build(),
  )

  /**
   * The one non-null name read from a platform record, nested under platforms_id below.
   */
  private val platformNameSelections = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * Each entry of the program's platforms list is read through platforms_id. That field is
   * nullable and, when present, yields the platform name from platformNameSelections.
   */
  private val platformSelections = listOf(
    CompiledField.Builder(
      name = "platforms_id",
      type = Platforms.type
    ).selections(platformNameSelections)
      .build(),
  )

  /**
   * Icon file for a dimension's settings entry, resolved through the same directus_files fragment
   * used by imageSelections and videoSelections.
   */
  private val settingsIconSelections = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "directus_files",
      possibleTypes = listOf(
        "directus_files",
      )
    ).selections(DirectusAssetReferenceSelections.selections)
      .build(),
  )

  /**
   * The label text taken from a dimension translation row. It is nullable, so a row without a
   * label yields null for this field.
   */
  private val settingsLabelSelections = listOf(
    CompiledField.Builder(
      name = "settings_label",
      type = GraphQLString.type
    ).build(),
  )

  /**
   * Three non-null integers per sensor element. A response row that carries null for any of them
   * is treated as an error rather than as a missing value.
   */
  private val sensorElementSelections = listOf(
    CompiledField.Builder(
      name = "input_min",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "input_max",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "output",
      type = GraphQLInt.type.notNull()
    ).build(),
  )

  /**
   * Short and long label strings from one enum value translation row, both nullable.
   */
  private val enumLabelSelections = listOf(
    CompiledField.Builder(
      name = "label",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "long_label",
      type = GraphQLString.type
    ).build(),
  )

  /**
   * Each enum value of a dimension, with its raw value and its translations. The translations are
   * filtered as languages_code.code._eq bound to languageCode. For example, with languageCode set
   * to "de", the filter sent is {languages_code:{code:{_eq:"de"}}}, and only rows whose language
   * code is "de" come back.
   */
  private val enumValueSelections = listOf(
    CompiledField.Builder(
      name = "value",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "translations",
      type = Dimension_enum_values_translations.type.list()
    ).arguments(
      listOf(
        CompiledArgument.Builder(Dimension_enum_values.filterArg).value(
          mapOf(
            "languages_code" to mapOf(
              "code" to mapOf(
                "_eq" to CompiledVariable("languageCode"),
              ),
            ),
          )
        ).build(),
      )
    ).selections(enumLabelSelections)
      .build(),
  )

  /**
   * Title and quantity_labels of a range_ui row. quantity_labels is JSON, so this selection does
   * not check its inner structure; whoever reads it must interpret that structure.
   */
  private val quantityLabelSelections = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "quantity_labels",
      type = JSON.type
    ).build(),
  )

  /**
   * Full description of one program dimension. It covers identity and type, the hidden flag, the
   * icon, the numeric range (min, max, interval), the sensor source, one default per value kind
   * (bool, int, string) and four nested lists. Translations and range_ui both apply the
   * languageCode filter, each through a different filter argument on Cook_dimensions. enum_values
   * are ordered by their sort field. Among the scalars only id is non-null; every other scalar may
   * be null.
   */
  private val dimensionSelections = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "hidden",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "settings_icon",
      type = Directus_files.type
    ).selections(settingsIconSelections)
      .build(),
    CompiledField.Builder(
      name = "min",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "max",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "interval",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "range_decoration",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "sensor_source",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "default_value_bool",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "default_value_int",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "default_value_string",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "translations",
      type = Cook_dimensions_translations.type.list()
    ).arguments(
      listOf(
        CompiledArgument.Builder(Cook_dimensions.filterArg).value(
          mapOf(
            "languages_code" to mapOf(
              "code" to mapOf(
                "_eq" to CompiledVariable("languageCode"),
              ),
            ),
          )
        ).build(),
      )
    ).selections(settingsLabelSelections)
      .build(),
    CompiledField.Builder(
      name = "sensor_elements",
      type = Dimension_sensor_elements.type.list()
    ).selections(sensorElementSelections)
      .build(),
    CompiledField.Builder(
      name = "enum_values",
      type = Dimension_enum_values.type.list()
    ).arguments(
      listOf(
        CompiledArgument.Builder(Cook_dimensions.sortArg).value(listOf("sort")).build(),
      )
    ).selections(enumValueSelections)
      .build(),
    CompiledField.Builder(
      name = "range_ui",
      type = Cook_dimensions_translations_range_ui.type.list()
    ).arguments(
      listOf(
        CompiledArgument.Builder(Cook_dimensions.secondFilterArg).value(
          mapOf(
            "languages_code" to mapOf(
              "code" to mapOf(
                "_eq" to CompiledVariable("languageCode"),
              ),
            ),
          )
        ).build(),
      )
    ).selections(quantityLabelSelections)
      .build(),
  )

  /**
   * Steps are read through the cook_steps fragment, so the whole field set lives in
   * StepDataSelections. Changing that fragment changes the step fields everywhere they appear,
   * both here and inside step edits.
   */
  private val stepSelections = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "cook_steps",
      possibleTypes = listOf("cook_steps")
    ).selections(StepDataSelections.selections)
      .build(),
  )

  /**
   * Same selection as stepSelections, used for the cook_step list inside each step edit. Edited
   * steps therefore come back with the same fields as the program's own steps.
   */
  private val cookStepSelections = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "cook_steps",
      possibleTypes = listOf("cook_steps")
    ).selections(StepDataSelections.selections)
      .build(),
  )

  /**
   * One edit entry. step_id may be null, while edit_type and modification_mask are required
   * integers. dimension_edit is untyped JSON, and cook_step is a list of full step records read
   * through cookStepSelections.
   */
  private val stepEditSelections = listOf(
    CompiledField.Builder(
      name = "step_id",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "edit_type",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "modification_mask",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "dimension_edit",
      type = JSON.type
    ).build(),
    CompiledField.Builder(
      name = "cook_step",
      type = Cook_steps.type.list()
    ).selections(cookStepSelections)
      .build(),
  )

  /**
   * Summary metadata for a program. id is required; author, note, version, the counts, total_time
   * and searchable_attributes are nullable. metadata is requested as a list, so a program may
   * return several of these rows or none.
   */
  private val metadataSelections = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "author",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "note",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "version",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "step_count",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "ingredient_count",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "tool_count",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "total_time",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "searchable_attributes",
      type = GraphQLString.type
    ).build(),
  )

  /**
   * Name of an attachment group, read from its translation row and nullable.
   */
  private val attachmentGroupNameSelections = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type
    ).build(),
  )

  /**
   * Each attachment in a group is read through the used_attachments fragment, whose fields come
   * from DirectusUsedAttachmentSelections. The non-null __typename lets the fragment's type
   * condition be checked.
   */
  private val usedAttachmentSelections = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "used_attachments",
      possibleTypes = listOf(
        "used_attachments",
      )
    ).selections(DirectusUsedAttachmentSelections.selections)
      .build(),
  )

  /**
   * One attachment group, with a required id and type. Its translations are narrowed to
   * languageCode. Its attachments are ordered by sort and capped at 1000, so a group holding more
   * than 1000 attachments returns only the first 1000 in sort order.
   */
  private val attachmentGroupSelections = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "translations",
      type = Used_attachment_groups_translations.type.list()
    ).arguments(
      listOf(
        CompiledArgument.Builder(Used_attachment_groups.filterArg).value(
          mapOf(
            "languages_code" to mapOf(
              "code" to mapOf(
                "_eq" to CompiledVariable("languageCode"),
              ),
            ),
          )
        ).build(),
      )
    ).selections(attachmentGroupNameSelections)
      .build(),
    CompiledField.Builder(
      name = "attachments",
      type = Used_attachments.type.list()
    ).arguments(
      listOf(
        CompiledArgument.Builder(Used_attachment_groups.limitArg).value(1000).build(),
        CompiledArgument.Builder(Used_attachment_groups.sortArg).value(listOf("sort")).build(),
      )
    ).selections(usedAttachmentSelections)
      .build(),
  )

  /**
   * Every field of the program itself, with __typename first so the cook_programs fragment
   * carrying CookProgramTimesSelections can be matched. The scalars cover identity, status, dates,
   * authorship, servings and catalogue fields. device_groups, course, flavors, dietary and the
   * public and private tags arrive as JSON. dimensions, steps and attachment_groups are each
   * ordered by sort through a separate sort argument, and step_edits is both sorted and capped at
   * 1000. metadata, platforms and the two media files complete the set.
   */
  private val programSelections = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "universal_id",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "device_groups",
      type = JSON.type
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "date_created",
      type = Date.type
    ).build(),
    CompiledField.Builder(
      name = "date_updated",
      type = Date.type
    ).build(),
    CompiledField.Builder(
      name = "source_id",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "author",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "note",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "translations",
      type = Cook_programs_translations.type.list()
    ).arguments(
      listOf(
        CompiledArgument.Builder(Cook_programs.filterArg).value(
          mapOf(
            "languages_code" to mapOf(
              "code" to mapOf(
                "_eq" to CompiledVariable("languageCode"),
              ),
            ),
          )
        ).build(),
      )
    ).selections(translationFields)
      .build(),
    CompiledField.Builder(
      name = "servings",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "category",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "course",
      type = JSON.type
    ).build(),
    CompiledField.Builder(
      name = "flavors",
      type = JSON.type
    ).build(),
    CompiledField.Builder(
      name = "dietary",
      type = JSON.type
    ).build(),
    CompiledField.Builder(
      name = "public_tags",
      type = JSON.type
    ).build(),
    CompiledField.Builder(
      name = "private_tags",
      type = JSON.type
    ).build(),
    CompiledField.Builder(
      name = "skill_level",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "availability",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "render_type",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "eta_curve",
      type = GraphQLInt.type
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "cook_programs",
      possibleTypes = listOf("cook_programs")
    ).selections(CookProgramTimesSelections.selections)
      .build(),
    CompiledField.Builder(
      name = "cv_supported",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "image",
      type = Directus_files.type
    ).selections(imageSelections)
      .build(),
    CompiledField.Builder(
      name = "video",
      type = Directus_files.type
    ).selections(videoSelections)
      .build(),
    CompiledField.Builder(
      name = "platforms",
      type = Cook_programs_platforms.type.list()
    ).selections(platformSelections)
      .build(),
    CompiledField.Builder(
      name = "dimensions",
      type = Cook_dimensions.type.list()
    ).arguments(
      listOf(
        CompiledArgument.Builder(Cook_programs.sortArg).value(listOf("sort")).build(),
      )
    ).selections(dimensionSelections)
      .build(),
    CompiledField.Builder(
      name = "steps",
      type = Cook_steps.type.list()
    ).arguments(
      listOf(
        CompiledArgument.Builder(Cook_programs.secondSortArg).value(listOf("sort")).build(),
      )
    ).selections(stepSelections)
      .build(),
    CompiledField.Builder(
      name = "step_edits",
      type = Cook_step_edits.type.list()
    ).arguments(
      listOf(
        CompiledArgument.Builder(Cook_programs.limitArg).value(1000).build(),
        CompiledArgument.Builder(Cook_programs.thirdSortArg).value(listOf("sort")).build(),
      )
    ).selections(stepEditSelections)
      .build(),
    CompiledField.Builder(
      name = "metadata",
      type = Cook_program_metadata.type.list()
    ).selections(metadataSelections)
      .build(),
    CompiledField.Builder(
      name = "attachment_groups",
      type = Used_attachment_groups.type.list()
    ).arguments(
      listOf(
        CompiledArgument.Builder(Cook_programs.fourthSortArg).value(listOf("sort")).build(),
      )
    ).selections(attachmentGroupSelections)
      .build(),
  )

  /**
   * Root selection: a single cook_programs_by_id field whose id argument is bound to the id
   * variable, with programSelections applied to the result. The field's type is not wrapped in
   * notNull, so a null program is accepted in the response.
   */
  val querySelections = listOf(
    CompiledField.Builder(
      name = "cook_programs_by_id",
      type = Cook_programs.type
    ).arguments(
      listOf(
        CompiledArgument.Builder(Query.idArg3).value(CompiledVariable("id")).build(),
      )
    ).selections(programSelections)
      .build(),
  )
}
