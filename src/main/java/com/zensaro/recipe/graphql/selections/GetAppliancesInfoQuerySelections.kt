/*
 * Builds the compiled selection tree that Apollo uses for a query that fetches appliance details
 * by device model. Small private field lists are composed from the bottom up: each one is nested
 * into a larger list through selections(), ending in getAppliancesInfoSelections, the only public
 * member. Two operation variables flow through as CompiledVariable references. deviceModel picks
 * the devices at the root, and languageCode narrows each translations list to one language. Media
 * fields all repeat one pattern: __typename plus a fragment on directus_files whose fields come
 * from applianceInfoAssetReferenceSelections.
 */
package com.zensaro.recipe.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.zensaro.recipe.graphql.fragment.selections.applianceInfoAssetReferenceSelections
import com.zensaro.recipe.graphql.type.Appliance_assets
import com.zensaro.recipe.graphql.type.Countries
import com.zensaro.recipe.graphql.type.Directus_files
import com.zensaro.recipe.graphql.type.Error_codes
import com.zensaro.recipe.graphql.type.Error_codes_translations
import com.zensaro.recipe.graphql.type.GraphQLID
import com.zensaro.recipe.graphql.type.GraphQLInt
import com.zensaro.recipe.graphql.type.GraphQLString
import com.zensaro.recipe.graphql.type.Grilling_tips
import com.zensaro.recipe.graphql.type.Grilling_tips_translations
import com.zensaro.recipe.graphql.type.Onboarding_content
import com.zensaro.recipe.graphql.type.Onboarding_content_countries
import com.zensaro.recipe.graphql.type.Onboarding_content_onboarding_instructions
import com.zensaro.recipe.graphql.type.Onboarding_content_translations
import com.zensaro.recipe.graphql.type.Onboarding_instructions
import com.zensaro.recipe.graphql.type.Onboarding_instructions_translations
import com.zensaro.recipe.graphql.type.Weber_connect_devices
import com.zensaro.recipe.graphql.type.Weber_connect_devices_error_codes
import com.zensaro.recipe.graphql.type.Weber_connect_devices_grilling_tips
import com.zensaro.recipe.graphql.type.Weber_connect_devices_onboarding_content
import com.zensaro.recipe.graphql.type.Weber_connect_devices_translations

/**
 * Properties initialize top to bottom on first access to the object, so each list must stay
 * declared above any list that nests it through selections(); moving a leaf list below its user
 * breaks that order.
 */
object GetAppliancesInfoQuerySelections {
    /**
     * Selected under weber_connect_devices_id inside a device translation; device_model here lies
     * on the same path the root filter compares against deviceModel.
     */
    private val deviceInfoFields =
        listOf(
            CompiledField.Builder("device_model", GraphQLString.type)
                .build(),
            CompiledField.Builder("june_producer_platform", GraphQLString.type)
                .build(),
        )

    /**
     * Selection for each device translation row: a localized title plus the link back to the
     * owning device. It is used only by the translations field of the device selection.
     */
    private val titleAndDeviceFields =
        listOf(
            CompiledField.Builder("title", GraphQLString.type)
                .build(),
            CompiledField.Builder("weber_connect_devices_id", Weber_connect_devices.type)
                .selections(deviceInfoFields)
                .build(),
        )

    /**
     * Localized text for one error code, read from the translation rows kept by the languageCode
     * filter in errorCodeFields.
     */
    private val notificationFields =
        listOf(
            CompiledField.Builder("notification_title", GraphQLString.type)
                .build(),
            CompiledField.Builder("help_guide_url", GraphQLString.type)
                .build(),
            CompiledField.Builder("description", GraphQLString.type)
                .build(),
        )

    /**
     * error_number is the only field typed non-null here. translations receives filter
     * {languages_code: {code: {_eq: $languageCode}}}; with languageCode = "fr", only rows whose
     * language code equals "fr" are asked for. Apollo resolves the variable when it builds the
     * field's cache key, so translations fetched for different languages are kept apart. The list
     * type is nullable, so a null list, or null items, is also accepted.
     */
    private val errorCodeFields =
        listOf(
            CompiledField.Builder("error_code", GraphQLString.type)
                .build(),
            CompiledField.Builder("error_number", GraphQLInt.type.notNull())
                .build(),
            CompiledField
                .Builder(
                    "translations",
                    Error_codes_translations.type.list(),
                ).arguments(
                    listOf(
                        CompiledArgument
                            .Builder(
                                "filter",
                                mapOf(
                                    "languages_code" to
                                        mapOf(
                                            "code" to mapOf("_eq" to CompiledVariable("languageCode")),
                                        ),
                                ),
                            ).build(),
                    ),
                ).selections(notificationFields)
                .build(),
        )

    /**
     * Each row of a device's error_codes list points to its error code through error_codes_id;
     * this list steps through that link to reach errorCodeFields.
     */
    private val errorCodesFields =
        listOf(
            CompiledField.Builder("error_codes_id", Error_codes.type)
                .selections(errorCodeFields)
                .build(),
        )

    /**
     * Only the section title is read from each onboarding content translation.
     */
    private val sectionTitleFields =
        listOf(
            CompiledField.Builder("section_title", GraphQLString.type)
                .build(),
        )

    /**
     * Country name and code for supported_countries; unlike GetAllCountriesQuerySelections, no id
     * or weber_region is selected.
     */
    private val countryFields =
        listOf(
            CompiledField.Builder("name", GraphQLString.type)
                .build(),
            CompiledField.Builder("code", GraphQLString.type)
                .build(),
        )

    /**
     * Each supported_countries row holds a countries_id link, and this list steps through it to
     * countryFields.
     */
    private val countriesIdFields =
        listOf(
            CompiledField.Builder("countries_id", Countries.type)
                .selections(countryFields)
                .build(),
        )

    /**
     * __typename is selected as non-null so that the fragment, whose type condition and single
     * possible type are both directus_files, can be checked against the object's runtime type. The
     * asset fields apply only when __typename equals directus_files.
     */
    private val videoFields =
        listOf(
            CompiledField.Builder("__typename", GraphQLString.type.notNull())
                .build(),
            CompiledFragment
                .Builder("directus_files", listOf("directus_files"))
                .selections(applianceInfoAssetReferenceSelections.selections)
                .build(),
        )

    /**
     * Same structure as videoFields, kept as a separate list. Both point to
     * applianceInfoAssetReferenceSelections.selections, so a change to that fragment reaches every
     * media field at once.
     */
    private val imageFields =
        listOf(
            CompiledField.Builder("__typename", GraphQLString.type.notNull())
                .build(),
            CompiledFragment
                .Builder("directus_files", listOf("directus_files"))
                .selections(applianceInfoAssetReferenceSelections.selections)
                .build(),
        )

    /**
     * Localized title and description of one onboarding instruction.
     */
    private val instructionFields =
        listOf(
            CompiledField.Builder("instruction_title", GraphQLString.type)
                .build(),
            CompiledField.Builder("description", GraphQLString.type)
                .build(),
        )

    /**
     * An instruction has an image and a video, each a nullable Directus_files, so either may be
     * absent. Its translations are filtered by languageCode in the same shape as errorCodeFields.
     */
    private val onboardingInstructionFields =
        listOf(
            CompiledField
                .Builder(
                    "image",
                    Directus_files.type,
                ).selections(imageFields)
                .build(),
            CompiledField
                .Builder(
                    "video",
                    Directus_files.type,
                ).selections(videoFields)
                .build(),
            CompiledField
                .Builder(
                    "translations",
                    Onboarding_instructions_translations.type.list(),
                ).arguments(
                    listOf(
                        CompiledArgument
                            .Builder(
                                "filter",
                                mapOf(
                                    "languages_code" to
                                        mapOf(
                                            "code" to mapOf("_eq" to CompiledVariable("languageCode")),
                                        ),
                                ),
                            ).build(),
                    ),
                ).selections(instructionFields)
                .build(),
        )

    /**
     * Steps from each junction row of an onboarding content's instruction list to the instruction
     * itself.
     */
    private val onboardingInstructionsFields =
        listOf(
            CompiledField.Builder("onboarding_instructions_id", Onboarding_instructions.type)
                .selections(onboardingInstructionFields)
                .build(),
        )

    /**
     * id is the only required field. translations is filtered by languageCode like the other
     * translations fields. instruction gets sort: ["sort_order"], a literal rather than a
     * variable, so every request asks for instructions ordered by sort_order whatever the
     * variables are. supported_countries takes no argument, so all linked countries are requested.
     */
    private val onboardingContentFields =
        listOf(
            CompiledField.Builder("id", GraphQLID.type.notNull())
                .build(),
            CompiledField.Builder("title", GraphQLString.type)
                .build(),
            CompiledField
                .Builder("translations", Onboarding_content_translations.type.list())
                .arguments(
                    listOf(
                        CompiledArgument
                            .Builder(
                                "filter",
                                mapOf(
                                    "languages_code" to
                                        mapOf(
                                            "code" to mapOf("_eq" to CompiledVariable("languageCode")),
                                        ),
                                ),
                            ).build(),
                    ),
                ).selections(sectionTitleFields)
                .build(),
            CompiledField
                .Builder("supported_countries", Onboarding_content_countries.type.list())
                .selections(countriesIdFields)
                .build(),
            CompiledField
                .Builder(
                    "instruction",
                    Onboarding_content_onboarding_instructions.type.list(),
                ).arguments(
                    listOf(
                        CompiledArgument
                            .Builder(
                                "sort",
                                listOf("sort_order"),
                            ).build(),
                    ),
                ).selections(onboardingInstructionsFields)
                .build(),
        )

    /**
     * Steps from each row of a device's onboarding_content list to the content record it links.
     */
    private val onboardingContentIdFields =
        listOf(
            CompiledField.Builder("onboarding_content_id", Onboarding_content.type)
                .selections(onboardingContentFields)
                .build(),
        )

    /**
     * cropped_thumbnail, small_image, hero_image and the two pairing videos each get their own
     * copy of the __typename-plus-fragment layout used for image and video.
     */
    private val croppedThumbnailFields =
        listOf(
            CompiledField.Builder("__typename", GraphQLString.type.notNull())
                .build(),
            CompiledFragment
                .Builder("directus_files", listOf("directus_files"))
                .selections(applianceInfoAssetReferenceSelections.selections)
                .build(),
        )

    /**
     * Identical to croppedThumbnailFields; a change to one asset field's layout has to be repeated
     * in each of these lists, except for the shared fragment fields.
     */
    private val smallImageFields =
        listOf(
            CompiledField.Builder("__typename", GraphQLString.type.notNull())
                .build(),
            CompiledFragment
                .Builder("directus_files", listOf("directus_files"))
                .selections(applianceInfoAssetReferenceSelections.selections)
                .build(),
        )

    /**
     * Same layout again, for the hero image.
     */
    private val heroImageFields =
        listOf(
            CompiledField.Builder("__typename", GraphQLString.type.notNull())
                .build(),
            CompiledFragment
                .Builder("directus_files", listOf("directus_files"))
                .selections(applianceInfoAssetReferenceSelections.selections)
                .build(),
        )

    /**
     * The Celsius and Fahrenheit pairing videos are separate fields with identical selections.
     */
    private val pairingVideoCelsiusFields =
        listOf(
            CompiledField.Builder("__typename", GraphQLString.type.notNull())
                .build(),
            CompiledFragment
                .Builder("directus_files", listOf("directus_files"))
                .selections(applianceInfoAssetReferenceSelections.selections)
                .build(),
        )

    /**
     * Same layout again, for the Fahrenheit pairing video.
     */
    private val pairingVideoFahrenheitFields =
        listOf(
            CompiledField.Builder("__typename", GraphQLString.type.notNull())
                .build(),
            CompiledFragment
                .Builder("directus_files", listOf("directus_files"))
                .selections(applianceInfoAssetReferenceSelections.selections)
                .build(),
        )

    /**
     * All five asset fields are nullable Directus_files, so each may be missing on its own.
     * appliance_assets itself is a single nullable object, not a list.
     */
    private val applianceAssetsFields =
        listOf(
            CompiledField
                .Builder(
                    "cropped_thumbnail",
                    Directus_files.type,
                ).selections(croppedThumbnailFields)
                .build(),
            CompiledField
                .Builder(
                    "small_image",
                    Directus_files.type,
                ).selections(smallImageFields)
                .build(),
            CompiledField
                .Builder(
                    "hero_image",
                    Directus_files.type,
                ).selections(heroImageFields)
                .build(),
            CompiledField
                .Builder(
                    "pairing_video_celsius",
                    Directus_files.type,
                ).selections(pairingVideoCelsiusFields)
                .build(),
            CompiledField
                .Builder(
                    "pairing_video_fahrenheit",
                    Directus_files.type,
                ).selections(pairingVideoFahrenheitFields)
                .build(),
        )

    /**
     * Localized title and description of one grilling tip.
     */
    private val tipFields =
        listOf(
            CompiledField.Builder("tip_title", GraphQLString.type)
                .build(),
            CompiledField.Builder("description", GraphQLString.type)
                .build(),
        )

    /**
     * A grilling tip selects only its translations, filtered by languageCode; no other field of
     * the tip is requested.
     */
    private val grillingTipsTranslationFields =
        listOf(
            CompiledField
                .Builder("translations", Grilling_tips_translations.type.list())
                .arguments(
                    listOf(
                        CompiledArgument
                            .Builder(
                                "filter",
                                mapOf(
                                    "languages_code" to
                                        mapOf(
                                            "code" to mapOf("_eq" to CompiledVariable("languageCode")),
                                        ),
                                ),
                            ).build(),
                    ),
                ).selections(tipFields)
                .build(),
        )

    /**
     * Each row of a device's grilling_tips list gives its own required id plus the linked tip.
     * This id belongs to the Weber_connect_devices_grilling_tips row, not to the tip.
     */
    private val grillingTipsFields =
        listOf(
            CompiledField.Builder("id", GraphQLID.type.notNull())
                .build(),
            CompiledField
                .Builder("grilling_tips", Grilling_tips.type)
                .selections(grillingTipsTranslationFields)
                .build(),
        )

    // Weber connect device
    private val weberConnectDeviceFields =
        listOf(
            CompiledField.Builder("id", GraphQLID.type.notNull())
                .build(),
            CompiledField.Builder("minimum_required_os_version", GraphQLString.type)
                .build(),
            CompiledField
                .Builder("translations", Weber_connect_devices_translations.type.list())
                .arguments(
                    listOf(
                        CompiledArgument
                            .Builder(
                                "filter",
                                mapOf(
                                    "languages_code" to
                                        mapOf("code" to mapOf("_eq" to CompiledVariable("languageCode"))),
                                ),
                            ).build(),
                    ),
                ).selections(titleAndDeviceFields)
                .build(),
            CompiledField
                .Builder("error_codes", Weber_connect_devices_error_codes.type.list())
                .selections(errorCodesFields)
                .build(),
            CompiledField
                .Builder("onboarding_content", Weber_connect_devices_onboarding_content.type.list())
                .arguments(
                    listOf(
                        CompiledArgument
                            .Builder(
                                "sort",
                                listOf("sort_order"),
                            ).build(),
                    ),
                ).selections(onboardingContentIdFields)
                .build(),
            CompiledField
                .Builder("appliance_assets", Appliance_assets.type)
                .selections(applianceAssetsFields)
                .build(),
            CompiledField
                .Builder("grilling_tips", Weber_connect_devices_grilling_tips.type.list())
                .selections(grillingTipsFields)
                .build(),
        )

    /**
     * Root field: a required list of required devices, filtered along
     * translations.weber_connect_devices_id.device_model, the same path deviceInfoFields selects.
     * With deviceModel = "M1", the argument resolves to {translations: {weber_connect_devices_id:
     * {device_model: {_eq: "M1"}}}}. Apollo substitutes the variable when it reads or writes the
     * cache, so results for different models are stored under different keys.
     */
    val getAppliancesInfoSelections =
        listOf(
            CompiledField
                .Builder("weber_connect_devices", Weber_connect_devices.type.notNull().list().notNull())
                .arguments(
                    listOf(
                        CompiledArgument
                            .Builder(
                                "filter",
                                mapOf(
                                    "translations" to
                                        mapOf(
                                            "weber_connect_devices_id" to
                                                mapOf(
                                                    "device_model" to mapOf("_eq" to CompiledVariable("deviceModel")),
                                                ),
                                        ),
                                ),
                            ).build(),
                    ),
                ).selections(weberConnectDeviceFields)
                .build(),
        )
}
