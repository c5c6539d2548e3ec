/*
 * Lists the fields requested for a grill model: plain strings such as display_name and model, a
 * connected device, three image files and an ordered list of onboarding content. Every
 * object-valued field is given __typename plus a fragment limited to its one type, and that
 * fragment pulls in another fragment's selections. These are DirectusWeberConnectDeviceSelections
 * for the device, DirectusAssetReferenceSelections for each image and
 * DirectusOnboardingContentSelections for the onboarding entries.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Grill_models
import com.syrerex.recipe.graphql.type.Grill_models_onboarding_content
import com.syrerex.recipe.graphql.type.Onboarding_content
import com.syrerex.recipe.graphql.type.Weber_connect_devices

/**
 * Properties of this object are set in declaration order, so the private lists must stay above
 * selections, which refers to them.
 */
internal object DirectusGrillModelSelections {
  private val weberConnectDeviceSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "weber_connect_devices",
      possibleTypes = listOf("weber_connect_devices")
    ).selections(com.syrerex.recipe.graphql.fragment.selections.DirectusWeberConnectDeviceSelections.selections).build()
  )

  /**
   * The three image lists have identical contents; editing one changes only the image field that
   * uses it.
   */
  private val productImageSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "directus_files",
      possibleTypes = listOf("directus_files")
    ).selections(com.syrerex.recipe.graphql.fragment.selections.DirectusAssetReferenceSelections.selections).build()
  )

  private val smallImageSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "directus_files",
      possibleTypes = listOf("directus_files")
    ).selections(com.syrerex.recipe.graphql.fragment.selections.DirectusAssetReferenceSelections.selections).build()
  )

  private val croppedThumbnailSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "directus_files",
      possibleTypes = listOf("directus_files")
    ).selections(com.syrerex.recipe.graphql.fragment.selections.DirectusAssetReferenceSelections.selections).build()
  )

  /**
   * Each onboarding entry reaches its content through onboarding_content_id, one level below the
   * list entry, so the content's fields sit two levels under onboarding_content.
   */
  private val onboardingContentSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "onboarding_content",
      possibleTypes = listOf("onboarding_content")
    ).selections(com.syrerex.recipe.graphql.fragment.selections.DirectusOnboardingContentSelections.selections).build()
  )

  private val onboardingContentFields: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "onboarding_content_id",
      type = Onboarding_content.type
    ).selections(onboardingContentSelections).build()
  )

  /**
   * id is the only notNull field. onboarding_content is requested sorted by sort_order through the
   * Grill_models.sortInput argument, so an entry with sort_order 1 comes back before one with 2.
   */
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "display_name",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "short_name",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "model",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "color",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "weber_connect_device",
      type = Weber_connect_devices.type
    ).selections(weberConnectDeviceSelections).build(),
    CompiledField.Builder(
      name = "product_image",
      type = Directus_files.type
    ).selections(productImageSelections).build(),
    CompiledField.Builder(
      name = "small_image",
      type = Directus_files.type
    ).selections(smallImageSelections).build(),
    CompiledField.Builder(
      name = "cropped_thumbnail",
      type = Directus_files.type
    ).selections(croppedThumbnailSelections).build(),
    CompiledField.Builder(
      name = "onboarding_content",
      type = Grill_models_onboarding_content.type.list()
    ).arguments(listOf(
        CompiledArgument.Builder(Grill_models.sortInput).value(listOf("sort_order")).build()
      )).selections(onboardingContentFields).build()
  )
}
