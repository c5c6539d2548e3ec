/*
 * Holds one recipe step's GraphQL fragment result as immutable data classes that implement
 * Apollo's Fragment.Data, with nested types for media, translations and attachments.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment


/**
 * Every field except __typename, id and the last two fragment fields is nullable, so callers must
 * handle null settings and lists, and null entries inside the lists.
 */
data class StepData(
    val __typename: String,
    val id: String,
    val step_id: Int?,
    val type: String?,
    val base_duration: Int?,
    val browsable: Boolean?,
    val include_ingredients_list: Boolean?,
    val conv_0: Int?,
    val conv_1: Int?,
    val cook_mode: String?,
    val requires_user_confirmation: Boolean?,
    val cavity_temperature: Int?,
    val accessory_temperature: Int?,
    val image: Image?,
    val video: Video?,
    val reference_identifier: String?,
    val reference_presentation_hint: String?,
    val reference_contributes_supplies: Boolean?,
    val presentation_type: String?,
    val translations: List<Translation?>?,
    val attachments: List<Attachment?>?,
    val directusHeatingConfiguration: DirectusHeatingConfiguration,
    val directusTriggerSpec: DirectusTriggerSpec
): Fragment.Data {

    /**
     * Image and Video have the same shape: each wraps a DirectusAssetReference.
     */
    data class Image(
        val __typename: String,
        val directusAssetReference: DirectusAssetReference
    )

    data class Video(
        val __typename: String,
        val directusAssetReference: DirectusAssetReference
    )

    /**
     * Unlike the other nested types, Translation has no __typename field.
     */
    data class Translation(
        val title: String?,
        val short_title: String?,
        val description: String?
    )

    data class Attachment(
        val used_attachment_id: Used_attachment_id?
    )

    /**
     * An Attachment can hold null in place of this wrapper.
     */
    data class Used_attachment_id(
        val __typename: String,
        val directusUsedAttachment: DirectusUsedAttachment
    )

}
