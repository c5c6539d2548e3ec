/*
 * Describes everything read for a connected device: its identifiers and version strings, a title
 * translated into $languageCode, five asset files, onboarding content, error and warning codes,
 * grilling tips with translated text, and grill mode ids. List-typed relations go through link
 * rows, and each row's single object field leads to the related record. Several of those records,
 * and all five files, are read through a typename-guarded fragment that reuses another selection
 * object. The onboarding branch reuses DirectusOnboardingContentSelections.selections, whose own
 * translation filters use the same languageCode variable, so one variable value governs every
 * language filter in the tree. The private lists precede the public one because Kotlin initializes
 * object properties in source order.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.syrerex.recipe.graphql.type.Appliance_assets
import com.syrerex.recipe.graphql.type.Appliance_grill_modes
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.Error_codes
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Grilling_tips
import com.syrerex.recipe.graphql.type.Grilling_tips_translations
import com.syrerex.recipe.graphql.type.Onboarding_content
import com.syrerex.recipe.graphql.type.Weber_connect_devices
import com.syrerex.recipe.graphql.type.Weber_connect_devices_appliance_grill_modes
import com.syrerex.recipe.graphql.type.Weber_connect_devices_error_codes
import com.syrerex.recipe.graphql.type.Weber_connect_devices_error_codes_warnings
import com.syrerex.recipe.graphql.type.Weber_connect_devices_grilling_tips
import com.syrerex.recipe.graphql.type.Weber_connect_devices_onboarding_content
import com.syrerex.recipe.graphql.type.Weber_connect_devices_translations

object DirectusWeberConnectDeviceSelections {
    /**
     * Holds only the title. As the sub-selection of the device translations list, each matching
     * translation row contributes one nullable title.
     */
    private val titleSelections = listOf(
        CompiledField.Builder(
            name = "title",
            type = GraphQLString.type,
        ).build(),
    )

    /**
     * Each of the five asset file lists holds the same two entries: a non-null __typename, and a
     * fragment that reads DirectusAssetReferenceSelections.selections only when that typename
     * matches the file type condition. For example, a hero_image whose typename matches yields the
     * typename plus the asset fields, while a null hero_image stays null.
     */
    private val heroImageFileSelections = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "directus_files",
            possibleTypes = listOf(
                element = "directus_files",
            ),
        ).selections(
            DirectusAssetReferenceSelections.selections,
        ).build(),
    )

    /**
     * A separate instance for small_image, with the same shape as the hero image list.
     */
    private val smallImageFileSelections = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "directus_files",
            possibleTypes = listOf(
                element = "directus_files",
            ),
        ).selections(
            DirectusAssetReferenceSelections.selections,
        ).build(),
    )

    /**
     * An instance for cropped_thumbnail, identical in content to the other asset lists.
     */
    private val croppedThumbnailFileSelections = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "directus_files",
            possibleTypes = listOf(
                element = "directus_files",
            ),
        ).selections(
            DirectusAssetReferenceSelections.selections,
        ).build(),
    )

    /**
     * An instance for the Celsius pairing video.
     */
    private val pairingVideoCelsiusFileSelections = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "directus_files",
            possibleTypes = listOf(
                element = "directus_files",
            ),
        ).selections(
            DirectusAssetReferenceSelections.selections,
        ).build(),
    )

    /**
     * An instance for the Fahrenheit pairing video. Because both pairing video fields sit in the
     * same asset selection, both variants are requested in every query.
     */
    private val pairingVideoFahrenheitFileSelections = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "directus_files",
            possibleTypes = listOf(
                element = "directus_files",
            ),
        ).selections(
            DirectusAssetReferenceSelections.selections,
        ).build(),
    )

    /**
     * appliance_assets is a single object, not a list, so each of these five file fields appears
     * at most once per device. Each field is nullable and typed as the file object.
     */
    private val applianceAssetSelections = listOf(
        CompiledField.Builder(
            name = "hero_image",
            type = Directus_files.type,
        ).selections(
            heroImageFileSelections,
        ).build(),
        CompiledField.Builder(
            name = "small_image",
            type = Directus_files.type,
        ).selections(
            smallImageFileSelections,
        ).build(),
        CompiledField.Builder(
            name = "cropped_thumbnail",
            type = Directus_files.type,
        ).selections(
            croppedThumbnailFileSelections,
        ).build(),
        CompiledField.Builder(
            name = "pairing_video_celsius",
            type = Directus_files.type,
        ).selections(
            pairingVideoCelsiusFileSelections,
        ).build(),
        CompiledField.Builder(
            name = "pairing_video_fahrenheit",
            type = Directus_files.type,
        ).selections(
            pairingVideoFahrenheitFileSelections,
        ).build(),
    )

    /**
     * Acts as the typename guard for onboarding content. When __typename equals the onboarding
     * content condition, all of DirectusOnboardingContentSelections.selections apply, including
     * its nested translation filters and its instruction ordering argument.
     */
    private val onboardingContentFileSelections = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "onboarding_content",
            possibleTypes = listOf(
                element = "onboarding_content",
            ),
        ).selections(
            DirectusOnboardingContentSelections.selections,
        ).build(),
    )

    /**
     * Each onboarding_content list element reaches the content object through
     * onboarding_content_id.
     */
    private val onboardingContentSelections = listOf(
        CompiledField.Builder(
            name = "onboarding_content_id",
            type = Onboarding_content.type,
        ).selections(
            onboardingContentFileSelections,
        ).build(),
    )

    /**
     * Error code records are read through DirectusErrorWarningCodeSelections.selections under the
     * error_codes type condition. The warning lists below use the same condition and the same
     * selections.
     */
    private val errorCodeFileSelections = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "error_codes",
            possibleTypes = listOf(
                element = "error_codes",
            ),
        ).selections(
            DirectusErrorWarningCodeSelections.selections,
        ).build(),
    )

    /**
     * Each error_codes list element exposes its code record through error_codes_id.
     */
    private val errorCodeSelections = listOf(
        CompiledField.Builder(
            name = "error_codes_id",
            type = Error_codes.type,
        ).selections(
            errorCodeFileSelections,
        ).build(),
    )

    /**
     * Warnings use the same record type and fragment as errors. Only the enclosing list field and
     * its link row type differ.
     */
    private val warningCodeFileSelections = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "error_codes",
            possibleTypes = listOf(
                element = "error_codes",
            ),
        ).selections(
            DirectusErrorWarningCodeSelections.selections,
        ).build(),
    )

    /**
     * The field is also named error_codes_id here, because warning link rows point at the same
     * Error_codes record type as error link rows.
     */
    private val warningCodeSelections = listOf(
        CompiledField.Builder(
            name = "error_codes_id",
            type = Error_codes.type,
        ).selections(
            warningCodeFileSelections,
        ).build(),
    )

    /**
     * Holds the translated tip text, a title and a description, both nullable.
     */
    private val grillingTipFields = listOf(
        CompiledField.Builder(
            name = "tip_title",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "description",
            type = GraphQLString.type,
        ).build(),
    )

    /**
     * Through Grilling_tips.filterInput, the filter resolves to {languages_code: {code: {_eq:
     * $languageCode}}}. With languageCode "it", each tip requests only its "it" translations, and
     * that list can be empty.
     */
    private val grillingTipTranslationSelections = listOf(
        CompiledField.Builder(
            name = "translations",
            type = Grilling_tips_translations.type.list(),
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    Grilling_tips.filterInput,
                ).value(
                    value = mapOf(
                        "languages_code" to mapOf(
                            "code" to mapOf(
                                "_eq" to CompiledVariable(
                                    name = "languageCode",
                                ),
                            ),
                        ),
                    ),
                ).build(),
            ),
        ).selections(
            grillingTipFields,
        ).build(),
    )

    /**
     * Each grilling_tips list element holds a single tip object that carries only the filtered
     * translations. No id is selected for the tip.
     */
    private val grillingTipSelections = listOf(
        CompiledField.Builder(
            name = "grilling_tips",
            type = Grilling_tips.type,
        ).selections(
            grillingTipTranslationSelections,
        ).build(),
    )

    /**
     * Only the non-null id of a grill mode is read, and no other mode fields appear in this tree.
     */
    private val grillModeIdSelections = listOf(
        CompiledField.Builder(
            name = "id",
            type = GraphQLID.type.notNull(),
        ).build(),
    )

    /**
     * Each link row's appliance_grill_modes_id object is reduced to that single id.
     */
    private val grillModeSelections = listOf(
        CompiledField.Builder(
            name = "appliance_grill_modes_id",
            type = Appliance_grill_modes.type,
        ).selections(
            grillModeIdSelections,
        ).build(),
    )

    /**
     * id is the only non-null scalar at the top level. translations filters through
     * Weber_connect_devices.filterArg on languageCode, and onboarding_content passes
     * Weber_connect_devices.sortArg with the value ["sort_order"]. error_codes, warning_codes,
     * grilling_tips and appliance_grill_modes carry no arguments, so their rows come back in
     * whatever order the server returns.
     */
    val selections = listOf(
        CompiledField.Builder(
            name = "id",
            type = GraphQLID.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "device_model",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "june_producer_platform",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "minimum_required_os_version",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "translations",
            type = Weber_connect_devices_translations.type.list(),
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    Weber_connect_devices.filterArg,
                ).value(
                    value = mapOf(
                        "languages_code" to mapOf(
                            "code" to mapOf(
                                "_eq" to CompiledVariable(
                                    name = "languageCode",
                                ),
                            ),
                        ),
                    ),
                ).build(),
            ),
        ).selections(
            titleSelections,
        ).build(),
        CompiledField.Builder(
            name = "appliance_assets",
            type = Appliance_assets.type,
        ).selections(
            applianceAssetSelections,
        ).build(),
        CompiledField.Builder(
            name = "onboarding_content",
            type = Weber_connect_devices_onboarding_content.type.list(),
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    Weber_connect_devices.sortArg,
                ).value(
                    value = listOf(
                        element = "sort_order",
                    ),
                ).build(),
            ),
        ).selections(
            onboardingContentSelections,
        ).build(),
        CompiledField.Builder(
            name = "error_codes",
            type = Weber_connect_devices_error_codes.type.list(),
        ).selections(
            errorCodeSelections,
        ).build(),
        CompiledField.Builder(
            name = "warning_codes",
            type = Weber_connect_devices_error_codes_warnings.type.list(),
        ).selections(
            warningCodeSelections,
        ).build(),
        CompiledField.Builder(
            name = "grilling_tips",
            type = Weber_connect_devices_grilling_tips.type.list(),
        ).selections(
            grillingTipSelections,
        ).build(),
        CompiledField.Builder(
            name = "appliance_grill_modes",
            type = Weber_connect_devices_appliance_grill_modes.type.list(),
        ).selections(
            grillModeSelections,
        ).build(),
    )
}
