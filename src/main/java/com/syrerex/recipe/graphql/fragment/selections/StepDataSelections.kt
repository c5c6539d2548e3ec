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
import oc.n_2
import oc.r_2
import oc.s_2
import oc.t_2
import oc.z_2

/**
 * Field list for one cook step. "cook_steps" appears twice, once with
 * DirectusHeatingConfigurationSelections and once with DirectusTriggerSpecSelections. Both land on
 * the same object, and GraphQL requires any field present in both to have the same arguments and
 * type.
 */
object StepDataSelections {

  private val imageFileSelections = listOf(
      r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
      s_2.a_2("directus_files", listOf("directus_files")).b(DirectusAssetReferenceSelections.selections).a()
  )

  private val videoFileSelections = listOf(
      r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
      s_2.a_2("directus_files", listOf("directus_files")).b(DirectusAssetReferenceSelections.selections).a()
  )

  /**
   * title, short_title and description come only from translations matching languageCode. A step
   * without that language gets an empty translations list.
   */
  private val translationSelections = listOf(
      r_2.a_2("title", GraphQLString.type).c(),
      r_2.a_2("short_title", GraphQLString.type).c(),
      r_2.a_2("description", GraphQLString.type).c()
  )

  /**
   * Used by attachmentSelections below, which caps the list at 1000 after an ascending "sort". A
   * step with 1,200 attachments returns the 1,000 lowest sort values and drops the other 200.
   */
  private val usedAttachmentSelections = listOf(
      r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
      s_2.a_2("used_attachments", listOf("used_attachments")).b(DirectusUsedAttachmentSelections.selections).a()
  )

  // Up to 1000 attachments, ordered by their "sort" field.
  private val attachmentSelections = listOf(
      r_2.a_2("used_attachment_id", Used_attachments.type)
          .b(listOf(n_2.a_2(Cook_step_used_attachments.limitArg).b(1000).a(), n_2.a_2(Cook_step_used_attachments.sortArg).b(listOf("sort")).a()))
          .e(usedAttachmentSelections)
          .c()
  )

  val selections = listOf(
      r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
      r_2.a_2("id", t_2.b(GraphQLID.type)).c(),
      r_2.a_2("step_id", GraphQLInt.type).c(),
      r_2.a_2("type", GraphQLString.type).c(),
      r_2.a_2("base_duration", GraphQLInt.type).c(),
      r_2.a_2("browsable", GraphQLBoolean.type).c(),
      r_2.a_2("include_ingredients_list", GraphQLBoolean.type).c(),
      r_2.a_2("conv_0", GraphQLInt.type).c(),
      r_2.a_2("conv_1", GraphQLInt.type).c(),
      r_2.a_2("cook_mode", GraphQLString.type).c(),
      s_2.a_2("cook_steps", listOf("cook_steps")).b(DirectusHeatingConfigurationSelections.selections).a(),
      r_2.a_2("requires_user_confirmation", GraphQLBoolean.type).c(),
      r_2.a_2("cavity_temperature", GraphQLInt.type).c(),
      r_2.a_2("accessory_temperature", GraphQLInt.type).c(),
      r_2.a_2("image", Directus_files.type)
      .e(imageFileSelections)
      .c(),
      r_2.a_2("video", Directus_files.type)
          .e(videoFileSelections)
          .c(),
      r_2.a_2("reference_identifier", GraphQLString.type).c(),
      r_2.a_2("reference_presentation_hint", GraphQLString.type).c(),
      r_2.a_2("reference_contributes_supplies", GraphQLBoolean.type).c(),
      r_2.a_2("presentation_type", GraphQLString.type).c(),
      r_2.a_2("translations", t_2.a(Cook_steps_translations.type))
          .b(listOf(n_2.a_2(Cook_steps.filterArg).b(mapOf("languages_code" to mapOf("code" to mapOf("_eq" to z_2(
              "languageCode"
          ))))).a()))
          .e(translationSelections)
          .c(),
      s_2.a_2("cook_steps", listOf("cook_steps")).b(DirectusTriggerSpecSelections.selections).a(),
      r_2.a_2("attachments", t_2.a(Cook_step_used_attachments.type))
          .e(attachmentSelections)
          .c(),
  )
}
