/*
 * Holds one device record as an immutable Apollo fragment data tree, nesting optional lists and
 * wrapper classes down to shared fragment types such as DirectusAssetReference and
 * DirectusErrorWarningCode. Every wrapper that carries a __typename also carries a non-null nested
 * fragment.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

/**
 * Only id is non-null at this level; each list and each of its elements may be null, so readers
 * must check both.
 */
data class DirectusWeberConnectDevice(
    val id: String,
    val device_model: String?,
    val june_producer_platform: String?,
    val minimum_required_os_version: String?,
    val translations: List<Translation?>?,
    val appliance_assets: Appliance_assets?,
    val onboarding_content: List<Onboarding_content?>?,
    val error_codes: List<Error_code?>?,
    val warning_codes: List<Warning_code?>?,
    val grilling_tips: List<Grilling_tip?>?,
    val appliance_grill_modes: List<Appliance_grill_mode?>?
) : Fragment.Data {
    data class Translation(
        val title: String?
    )

    /**
     * All five slots wrap the same DirectusAssetReference type, but each uses its own class, so
     * one cannot be assigned to another.
     */
    data class Appliance_assets(
        val hero_image: Hero_image?,
        val small_image: Small_image?,
        val cropped_thumbnail: Cropped_thumbnail?,
        val pairing_video_celsius: Pairing_video_celsius?,
        val pairing_video_fahrenheit: Pairing_video_fahrenheit?
    )

    data class Onboarding_content(
        val onboarding_content_id: Onboarding_content_id?
    )

    /**
     * Error_code and Warning_code point at Error_codes_id and Error_codes_id1, which have
     * identical fields but are distinct classes, so data-class equals treats them as unequal even
     * with the same contents.
     */
    data class Error_code(
        val error_codes_id: Error_codes_id?
    )

    data class Warning_code(
        val error_codes_id: Error_codes_id1?
    )

    data class Grilling_tip(
        val grilling_tips: Grilling_tips?
    )

    data class Appliance_grill_mode(
        val appliance_grill_modes_id: Appliance_grill_modes_id?
    )

    data class Hero_image(
        val __typename: String,
        val directusAssetReference: DirectusAssetReference
    )

    data class Small_image(
        val __typename: String,
        val directusAssetReference: DirectusAssetReference
    )

    data class Cropped_thumbnail(
        val __typename: String,
        val directusAssetReference: DirectusAssetReference
    )

    data class Pairing_video_celsius(
        val __typename: String,
        val directusAssetReference: DirectusAssetReference
    )

    data class Pairing_video_fahrenheit(
        val __typename: String,
        val directusAssetReference: DirectusAssetReference
    )

    data class Onboarding_content_id(
        val __typename: String,
        val directusOnboardingContent: DirectusOnboardingContent
    )

    data class Error_codes_id(
        val __typename: String,
        val directusErrorWarningCode: DirectusErrorWarningCode
    )

    data class Error_codes_id1(
        val __typename: String,
        val directusErrorWarningCode: DirectusErrorWarningCode
    )

    /**
     * These translations use Translation1, with tip_title and description, not the title-only
     * Translation of the device.
     */
    data class Grilling_tips(
        val translations: List<Translation1?>?
    )

    data class Translation1(
        val tip_title: String?,
        val description: String?
    )

    /**
     * Only the grill mode's id is kept here, and it is non-null, unlike most other fields in this
     * tree.
     */
    data class Appliance_grill_modes_id(
        val id: String
    )
}
