/*
 * Builds the nested field selection tree for a query that finds grill variants by product SKU and
 * follows each variant to its grill model, the model's connected device, and that device's assets,
 * grilling tips, error codes and onboarding content. Each private list is the selection set for
 * one level, and a parent's field entries read the child list. Because Kotlin runs an object's
 * property initializers in declaration order, every list is declared below the lists it uses; a
 * list that read a property declared later would see null. The whole tree is built once, on first
 * access to the object, and is exposed only through appliancesInfoSelections.
 */
package com.zensaro.recipe.graphql.selections

import com.zensaro.recipe.graphql.fragment.selections.applianceInfoAssetReferenceSelections
import com.zensaro.recipe.graphql.type.Appliance_assets
import com.zensaro.recipe.graphql.type.Countries
import com.zensaro.recipe.graphql.type.Directus_files
import com.zensaro.recipe.graphql.type.Error_codes
import com.zensaro.recipe.graphql.type.Error_codes_translations
import com.zensaro.recipe.graphql.type.GraphQLID
import com.zensaro.recipe.graphql.type.GraphQLInt
import com.zensaro.recipe.graphql.type.GraphQLString
import com.zensaro.recipe.graphql.type.Grill_models
import com.zensaro.recipe.graphql.type.Grill_models_onboarding_content
import com.zensaro.recipe.graphql.type.Grill_variants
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
import q6.h_2
import q6.i_2
import q6.j_2
import q6.k_2
import q6.q_2

object GetAppliancesInfoWithKeyChainQuerySelections {

    /**
     * Selects __typename plus the shared asset fields from applianceInfoAssetReferenceSelections
     * under the "directus_files" entry. The grill model uses it for cropped_thumbnail and
     * small_image.
     */
    private val directusFilesAssetSelections =
        listOf(
            i_2.a_2("__typename", k_2.b(GraphQLString.type)).b(),
            j_2.a_2("directus_files", listOf("directus_files")).b(
                applianceInfoAssetReferenceSelections.assetSelections
            ).a()
        )

    /**
     * Same entries as directusFilesAssetSelections but a separate list, used only for the grill
     * model's product_image. Editing one list does not change the other.
     */
    private val productImageSelections =
        listOf(
            i_2.a_2("__typename", k_2.b(GraphQLString.type)).b(),
            j_2.a_2("directus_files", listOf("directus_files")).b(
                applianceInfoAssetReferenceSelections.assetSelections
            ).a()
        )

    /**
     * Country name and code only, read through each onboarding content's supported_countries rows.
     */
    private val countriesUniqueSelections =
        listOf(
            i_2.a_2("name", GraphQLString.type).b(),
            i_2.a_2("code", GraphQLString.type).b()
        )

    /**
     * Only the section title is taken from the onboarding content translations, which are already
     * filtered down to the requested language.
     */
    private val onboardingContentLanguageTitleSelections =
        listOf(
            i_2.a_2("section_title", GraphQLString.type).b()
        )

    /**
     * Each supported_countries row is a link row, so the country data is reached through its
     * countries_id field.
     */
    private val onboardingContentCountriesSelections =
        listOf(
            i_2.a_2("countries_id", Countries.type).d(
                countriesUniqueSelections
            ).b()
        )

    /**
     * Title and description of one onboarding instruction in the filtered language.
     */
    private val onboardingInstructionTranslationSelections =
        listOf(
            i_2.a_2("instruction_title", GraphQLString.type).b(),
            i_2.a_2("description", GraphQLString.type).b()
        )

    /**
     * Same entries as the other Directus file asset lists, kept separate for an instruction's
     * image.
     */
    private val onboardingInstructionFileTypeSelections =
        listOf(
            i_2.a_2("__typename", k_2.b(GraphQLString.type)).b(),
            j_2.a_2("directus_files", listOf("directus_files")).b(
                applianceInfoAssetReferenceSelections.assetSelections
            ).a()
        )

    /**
     * Same entries again, kept separate for an instruction's video.
     */
    private val onboardingInstructionVideoFileSelections =
        listOf(
            i_2.a_2("__typename", k_2.b(GraphQLString.type)).b(),
            j_2.a_2("directus_files", listOf("directus_files")).b(
                applianceInfoAssetReferenceSelections.assetSelections
            ).a()
        )

    /**
     * Fields of one onboarding instruction. The translations filter nests languages_code, then
     * code, then _eq against q_2("languageCode"), so only translation rows whose language code
     * equals that value are returned. For example, with "fr" only the French row comes back, and
     * an instruction with no French row returns no translations.
     */
    private val onboardingContentInstructionsSelections =
        listOf(
            i_2.a_2("image", Directus_files.type).d(
                onboardingInstructionFileTypeSelections
            ).b(),
            i_2.a_2("video", Directus_files.type).d(
                onboardingInstructionVideoFileSelections
            ).b(),
            i_2.a_2(
                "translations",
                k_2.a(Onboarding_instructions_translations.type)
            ).a(
                listOf(
                    h_2.a_2(
                        "filter",
                        mapOf(
                            "languages_code" to mapOf(
                                "code" to mapOf(
                                    "_eq" to q_2("languageCode")
                                )
                            )
                        )
                    ).a()
                )
            ).d(
                onboardingInstructionTranslationSelections
            ).b(),
        )

    /**
     * Instructions hang off link rows, so each row is followed through onboarding_instructions_id
     * to reach the instruction fields.
     */
    private val onboardingContentInstructionSelections =
        listOf(
            i_2.a_2(
                "onboarding_instructions_id",
                Onboarding_instructions.type
            ).d(
                onboardingContentInstructionsSelections
            ).b()
        )

    /**
     * Shared by onboardingGrillModelsSelections and contentSelections, so a change here alters
     * onboarding data for both the grill model and the connected device. Translations use the same
     * language filter as elsewhere. Instruction link rows are ordered by their sort_order field.
     */
    private val onboardingContentSelections =
        listOf(
            i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
            i_2.a_2("title", GraphQLString.type).b(),
            i_2.a_2(
                "translations",
                k_2.a(Onboarding_content_translations.type)
            ).a(
                listOf(
                    h_2.a_2(
                        "filter",
                        mapOf(
                            "languages_code" to mapOf(
                                "code" to mapOf(
                                    "_eq" to q_2("languageCode")
                                )
                            )
                        )
                    ).a()
                )
            ).d(
                onboardingContentLanguageTitleSelections
            ).b(),
            i_2.a_2(
                "supported_countries",
                k_2.a(Onboarding_content_countries.type)
            ).d(
                onboardingContentCountriesSelections
            ).b(),
            i_2.a_2(
                "instruction",
                k_2.a(Onboarding_content_onboarding_instructions.type)
            ).a(
                listOf(
                    h_2.a_2(
                        "sort",
                        listOf("sort_order")
                    ).a()
                )
            ).d(
                onboardingContentInstructionSelections
            ).b()
        )

    /**
     * The grill model's onboarding link rows are followed through onboarding_content_id to the
     * full onboarding content selection.
     */
    private val onboardingGrillModelsSelections =
        listOf(
            i_2.a_2(
                "onboarding_content_id",
                Onboarding_content.type
            ).d(
                onboardingContentSelections
            ).b()
        )

    /**
     * Tip title and description in the filtered language.
     */
    private val grillingTipsTranslationSelections =
        listOf(
            i_2.a_2("tip_title", GraphQLString.type).b(),
            i_2.a_2("description", GraphQLString.type).b()
        )

    /**
     * Wraps the tip translations in the same languages_code.code filter against
     * q_2("languageCode"), so each tip carries only the requested language.
     */
    private val grillingTipsLanguageTitleSelections =
        listOf(
            i_2.a_2(
                "translations",
                k_2.a(Grilling_tips_translations.type)
            ).a(
                listOf(
                    h_2.a_2(
                        "filter",
                        mapOf(
                            "languages_code" to mapOf(
                                "code" to mapOf(
                                    "_eq" to q_2("languageCode")
                                )
                            )
                        )
                    ).a()
                )
            ).d(
                grillingTipsTranslationSelections
            ).b()
        )

    /**
     * Same entries as the other Directus file asset lists. This one list is reused for all five
     * appliance asset fields.
     */
    private val applianceAssetSelections =
        listOf(
            i_2.a_2("__typename", k_2.b(GraphQLString.type)).b(),
            j_2.a_2("directus_files", listOf("directus_files")).b(
                applianceInfoAssetReferenceSelections.assetSelections
            ).a()
        )

    /**
     * Five file fields of the appliance assets record, each selecting the same asset entries, so
     * changing applianceAssetSelections changes every one of them.
     */
    private val applianceAssetsSelections =
        listOf(
            i_2.a_2("cropped_thumbnail", Directus_files.type).d(
                applianceAssetSelections
            ).b(),
            i_2.a_2("small_image", Directus_files.type).d(
                applianceAssetSelections
            ).b(),
            i_2.a_2("hero_image", Directus_files.type).d(
                applianceAssetSelections
            ).b(),
            i_2.a_2("pairing_video_celsius", Directus_files.type).d(
                applianceAssetSelections
            ).b(),
            i_2.a_2("pairing_video_fahrenheit", Directus_files.type).d(
                applianceAssetSelections
            ).b()
        )

    /**
     * Fields read back from the device through its translation row.
     */
    private val translationsDeviceSelections =
        listOf(
            i_2.a_2("device_model", GraphQLString.type).b(),
            i_2.a_2("june_producer_platform", GraphQLString.type).b()
        )

    /**
     * Each device translation row gives its title and links back through weber_connect_devices_id
     * to the device's model and june_producer_platform.
     */
    private val translationsDeviceTitleSelections =
        listOf(
            i_2.a_2("title", GraphQLString.type).b(),
            i_2.a_2("weber_connect_devices_id", Weber_connect_devices.type).d(
                translationsDeviceSelections
            ).b()
        )

    /**
     * Notification text and help guide link for one error code in the filtered language.
     */
    private val errorCodesTranslationNotificationSelections =
        listOf(
            i_2.a_2("notification_title", GraphQLString.type).b(),
            i_2.a_2("description", GraphQLString.type).b(),
            i_2.a_2("help_guide_url", GraphQLString.type).b(),
        )

    /**
     * error_number is wrapped in k_2.b and error_code is not. Translations are filtered to the
     * requested language code.
     */
    private val errorCodesTranslationSelections =
        listOf(
            i_2.a_2("error_code", GraphQLString.type).b(),
            i_2.a_2("error_number", k_2.b(GraphQLInt.type)).b(),
            i_2.a_2(
                "translations",
                k_2.a(Error_codes_translations.type)
            ).a(
                listOf(
                    h_2.a_2(
                        "filter",
                        mapOf(
                            "languages_code" to mapOf(
                                "code" to mapOf(
                                    "_eq" to q_2("languageCode")
                                )
                            )
                        )
                    ).a()
                )
            ).d(
                errorCodesTranslationNotificationSelections
            ).b()
        )

    /**
     * Despite its name, this list selects the error_codes_id link and is used for the device's
     * error_codes rows. It has nothing to do with grilling tips.
     */
    private val grillingTipsFieldSelections =
        listOf(
            i_2.a_2(
                "error_codes_id",
                Error_codes.type
            ).d(
                errorCodesTranslationSelections
            ).b()
        )

    /**
     * One grilling-tips link row: its own id plus the linked tip, which carries only
     * language-filtered translations.
     */
    private val grillingTipsTypeSelections =
        listOf(
            i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
            i_2.a_2(
                "grilling_tips",
                Grilling_tips.type
            ).d(
                grillingTipsLanguageTitleSelections
            ).b()
        )

    /**
     * Same single entry as onboardingGrillModelsSelections but a separate list, used for the
     * device's onboarding_content rows.
     */
    private val contentSelections =
        listOf(
            i_2.a_2(
                "onboarding_content_id",
                Onboarding_content.type
            ).d(
                onboardingContentSelections
            ).b()
        )

    /**
     * The connected device: identity, model, minimum OS version, language-filtered translations,
     * assets, tips, error codes, and onboarding content rows ordered by sort_order. Tips and error
     * codes have no sort argument here.
     */
    private val weberConnectDeviceSelections =
        listOf(
            i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
            i_2.a_2("device_model", GraphQLString.type).b(),
            i_2.a_2("minimum_required_os_version", GraphQLString.type).b(),
            i_2.a_2(
                "translations",
                k_2.a(Weber_connect_devices_translations.type)
            ).a(
                listOf(
                    h_2.a_2(
                        "filter",
                        mapOf(
                            "languages_code" to mapOf(
                                "code" to mapOf(
                                    "_eq" to q_2("languageCode")
                                )
                            )
                        )
                    ).a()
                )
            ).d(
                translationsDeviceTitleSelections
            ).b(),
            i_2.a_2(
                "appliance_assets",
                Appliance_assets.type
            ).d(
                applianceAssetsSelections
            ).b(),
            i_2.a_2(
                "grilling_tips",
                k_2.a(Weber_connect_devices_grilling_tips.type)
            ).d(
                grillingTipsTypeSelections
            ).b(),
            i_2.a_2(
                "error_codes",
                k_2.a(Weber_connect_devices_error_codes.type)
            ).d(
                grillingTipsFieldSelections
            ).b(),
            i_2.a_2(
                "onboarding_content",
                k_2.a(Weber_connect_devices_onboarding_content.type)
            ).a(
                listOf(
                    h_2.a_2(
                        "sort",
                        listOf("sort_order")
                    ).a()
                )
            ).d(
                contentSelections
            ).b()
        )

    /**
     * Three of the grill model's image fields share directusFilesAssetSelections, and
     * product_image uses its own identical list. Onboarding content rows are ordered by sort_order
     * before each row's content is expanded.
     */
    private val grillModelSelections =
        listOf(
            i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
            i_2.a_2("display_name", GraphQLString.type).b(),
            i_2.a_2("cropped_thumbnail", Directus_files.type).d(
                directusFilesAssetSelections
            ).b(),
            i_2.a_2("small_image", Directus_files.type).d(
                directusFilesAssetSelections
            ).b(),
            i_2.a_2("product_image", Directus_files.type).d(
                productImageSelections
            ).b(),
            i_2.a_2(
                "onboarding_content",
                k_2.a(Grill_models_onboarding_content.type)
            ).a(
                listOf(
                    h_2.a_2(
                        "sort",
                        listOf("sort_order")
                    ).a()
                )
            ).d(
                onboardingGrillModelsSelections
            ).b(),
            i_2.a_2(
                "weber_connect_device",
                Weber_connect_devices.type
            ).d(
                weberConnectDeviceSelections
            ).b()
        )

    /**
     * Variant id, its SKU and the grill model it belongs to.
     */
    private val grillVariantsSelectionss =
        listOf(
            i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
            i_2.a_2("product_SKU", GraphQLString.type).b(),
            i_2.a_2(
                "grill_model",
                Grill_models.type
            ).d(
                grillModelSelections
            ).b()
        )

    /**
     * Root field. The filter keeps grill_variants whose product_SKU equals q_2("sku"), so for a
     * given SKU only variants with exactly that product_SKU are returned.
     */
    private val getGrillVariantsSelections =
        listOf(
            i_2.a_2(
                "grill_variants",
                k_2.b(k_2.a(k_2.b(Grill_variants.type)))
            ).a(
                listOf(
                    h_2.a_2(
                        "filter",
                        mapOf(
                            "product_SKU" to mapOf(
                                "_eq" to q_2("sku")
                            )
                        )
                    ).a()
                )
            ).d(
                grillVariantsSelectionss
            ).b()
        )

    /**
     * The getter hands back the same list instance on every call.
     */
    val appliancesInfoSelections get() = getGrillVariantsSelections
}
