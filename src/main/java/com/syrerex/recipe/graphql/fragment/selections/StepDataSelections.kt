/*
 * Defines what is read for one cook step: identifiers, timing and type fields, temperatures,
 * reference and presentation hints, an image and video, localised texts and a sorted list of used
 * attachments. Besides its own fields, the list splices in two fragments on cook_steps whose
 * fields come from DirectusHeatingConfigurationSelections and DirectusTriggerSpecSelections. Those
 * shared field sets are therefore merged into the same step object. The translations filter reads
 * the languageCode variable of the enclosing operation.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.syrerex.recipe.graphql.type.Cook_step_used_attachments
import com.syrerex.recipe.graphql.type.Cook_steps
import com.syrerex.recipe.graphql.type.Cook_steps_translations
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLBoolean
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLInt
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Used_attachments
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/**
 * Private lists initialise in declaration order before selections, which references all of them.
 */
object StepDataSelections {

  /**
   * Image and video use identical selections: __typename and a directus_files fragment filled from
   * DirectusAssetReferenceSelections.
   */
  private val imageFileSelections = listOf(
      CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
      CompiledFragment.Builder("directus_files", listOf("directus_files")).selections(DirectusAssetReferenceSelections.selections).build()
  )

  private val videoFileSelections = listOf(
      CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
      CompiledFragment.Builder("directus_files", listOf("directus_files")).selections(DirectusAssetReferenceSelections.selections).build()
  )

  /**
   * Step translations carry nullable title, short_title and description, and unlike grill mode
   * translations they do not select the language code back.
   */
  private val translationSelections = listOf(
      CompiledField.Builder("title", GraphQLString.type).build(),
      CompiledField.Builder("short_title", GraphQLString.type).build(),
      CompiledField.Builder("description", GraphQLString.type).build()
  )

  /**
   * Each attachment's fields come from DirectusUsedAttachmentSelections and apply when __typename
   * is used_attachments.
   */
  private val usedAttachmentSelections = listOf(
      CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
      CompiledFragment.Builder("used_attachments", listOf("used_attachments")).selections(DirectusUsedAttachmentSelections.selections).build()
  )

  // Up to 1000 attachments, ordered by their "sort" field.
  private val attachmentSelections = listOf(
      CompiledField.Builder("used_attachment_id", Used_attachments.type)
          .arguments(listOf(CompiledArgument.Builder(Cook_step_used_attachments.limitArg).value(1000).build(), CompiledArgument.Builder(Cook_step_used_attachments.sortArg).value(listOf("sort")).build()))
          .selections(usedAttachmentSelections)
          .build()
  )

  /**
   * The two cook_steps fragments sit among plain fields and share the step's own type condition,
   * so their fields are read alongside these for every cook_steps record. Only __typename and id
   * are non-null; every other scalar here may be absent. Attachments is a list of junction rows,
   * each leading to one used attachment through used_attachment_id.
   */
  val selections = listOf(
      CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
      CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
      CompiledField.Builder("step_id", GraphQLInt.type).build(),
      CompiledField.Builder("type", GraphQLString.type).build(),
      CompiledField.Builder("base_duration", GraphQLInt.type).build(),
      CompiledField.Builder("browsable", GraphQLBoolean.type).build(),
      CompiledField.Builder("include_ingredients_list", GraphQLBoolean.type).build(),
      CompiledField.Builder("conv_0", GraphQLInt.type).build(),
      CompiledField.Builder("conv_1", GraphQLInt.type).build(),
      CompiledField.Builder("cook_mode", GraphQLString.type).build(),
      CompiledFragment.Builder("cook_steps", listOf("cook_steps")).selections(DirectusHeatingConfigurationSelections.selections).build(),
      CompiledField.Builder("requires_user_confirmation", GraphQLBoolean.type).build(),
      CompiledField.Builder("cavity_temperature", GraphQLInt.type).build(),
      CompiledField.Builder("accessory_temperature", GraphQLInt.type).build(),
      CompiledField.Builder("image", Directus_files.type)
      .selections(imageFileSelections)
      .build(),
      CompiledField.Builder("video", Directus_files.type)
          .selections(videoFileSelections)
          .build(),
      CompiledField.Builder("reference_identifier", GraphQLString.type).build(),
      CompiledField.Builder("reference_presentation_hint", GraphQLString.type).build(),
      CompiledField.Builder("reference_contributes_supplies", GraphQLBoolean.type).build(),
      CompiledField.Builder("presentation_type", GraphQLString.type).build(),
      CompiledField.Builder("translations", Cook_steps_translations.type.list())
          .arguments(listOf(CompiledArgument.Builder(Cook_steps.filterArg).value(mapOf("languages_code" to mapOf("code" to mapOf("_eq" to CompiledVariable(
              "languageCode"
          ))))).build()))
          .selections(translationSelections)
          .build(),
      CompiledFragment.Builder("cook_steps", listOf("cook_steps")).selections(DirectusTriggerSpecSelections.selections).build(),
      CompiledField.Builder("attachments", Cook_step_used_attachments.type.list())
          .selections(attachmentSelections)
          .build(),
  )
}
