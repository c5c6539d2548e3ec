/*
 * Converts GraphQL appliance query results into ApplianceInfo, grill mode, instruction,
 * temperature range and error code models, and formats those models as debug strings. The two
 * appliance builders, toApplianceInfo and toApplianceInfoList, fill only the device-level fields.
 * Both leave grill modes, accessory modes and temperature range groups empty, and both share the
 * onboarding, asset URL and error code helpers. The grill mode and range converters produce values
 * of the types those empty fields hold. localizeForUnit and findActiveGrillMode work on an
 * ApplianceInfo: the first rewrites instruction text for a temperature unit, and the second picks
 * the mode that matches the current cook state.
 */
package com.syrerex.recipe.data

import com.syrerex.cook.Burners
import com.syrerex.directus.DirectusClient
import com.syrerex.model.CavityInfo
import com.syrerex.model.CookMode
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.syrerex.recipe.graphql.GetAppliancesInfoWithKeyChainQuery
import com.syrerex.recipe.graphql.fragment.ApplianceInfoAssetReference
import com.syrerex.recipe.graphql.fragment.DirectusAssetReference
import com.syrerex.recipe.graphql.fragment.GrillMode
import com.syrerex.recipe.graphql.fragment.GrillModeInstruction
import com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange
import com.syrerex.recipe.graphql.fragment.GrillModes
import com.syrerex.recipe.graphql.fragment.OnboardingContentReference
import com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup
import com.syrerex.util.toProducerLocale

/**
 * Returns a copy in which every instruction of the regular and accessory grill modes has been
 * passed through localizeInstruction with the locale code derived from the unit. The receiver
 * itself is left as it is. A mode whose instruction list is null keeps null rather than getting an
 * empty list, and the accessory title and display hint carry over unchanged.
 */
fun ApplianceInfo.localizeForUnit(unit: TemperatureUnit): ApplianceInfo {
    val localeCode = unit.toProducerLocale()
    return copy(
        grillModes = grillModes.map {
            it.copy(grillModeInstructions = it.grillModeInstructions?.map { instruction ->
                instruction.localizeInstruction(localeCode)
            })
        },
        accessoryModes = accessoryModes.copy(
            grillModes = accessoryModes.grillModes.map {
                it.copy(grillModeInstructions = it.grillModeInstructions?.map { instruction ->
                    instruction.localizeInstruction(localeCode)
                })
            }
        )
    )
}

/**
 * Looks up the mode for cookMode, then uses the cavity and burner state to decide whether that
 * mode, or for MANUAL a replacement, is reported. Returns null when no mode matches, or when the
 * state that OBSERVER or MANUAL needs is absent.
 */
fun ApplianceInfo.findActiveGrillMode(
    cookMode: CookMode,
    cavityInfo: CavityInfo?,
    burners: Burners?
): ApplianceGrillMode? {
    // Regular modes are searched before accessory modes, so if both lists hold a mode with the
    // same cookMode, the regular one wins.
    val grillMode = grillModes.find { it.cookMode == cookMode }
        ?: accessoryModes.grillModes.find { it.cookMode == cookMode }
    // The search compares against the non-null cookMode argument, so this is null only when
    // neither list had a match.
    val activeCookMode = grillMode?.cookMode
    if (activeCookMode == null) {
        return null
    } else {
        // This when is an expression over the enum, so it must cover every CookMode value; a new
        // CookMode value will not compile until it is placed in one of these branches.
        return when (activeCookMode) {
            // These modes depend on no live state, so the found mode is returned as is.
            CookMode.NONE,
            CookMode.GRILL,
            CookMode.SMOKE,
            CookMode.INDIRECT,
            CookMode.CUSTOM,
            CookMode.SIMPLE_INTENSITY,
            CookMode.SEAR,
            CookMode.STEAM,
            CookMode.WARM -> {
                grillMode
            }
            // Observer needs a cavity with a target temperature. For example, cavityInfo present
            // but targetCavityTemp null gives null, not the observer mode.
            CookMode.OBSERVER -> {
                if (cavityInfo != null) {
                    if (cavityInfo.targetCavityTemp != null) {
                        grillMode
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            // A null burners argument gives null. If the burners aren't all safe, no active burner
            // is found, or the active burner is off, the found manual mode is returned. The result
            // changes only when all burners are safe and the active burner is on.
            CookMode.MANUAL -> {
                if (burners != null) {
                    if (burners.allBurnersSafe()) {
                        val activeBurner = burners.findActiveBurner()
                        if (activeBurner != null) {
                            if (activeBurner.isOn) {
                                // Searches only the regular list, not the accessory modes, for the
                                // mode whose behavior equals the IR_BROILER burnerType. If none
                                // matches, the result is null even though a manual mode was found.
                                grillModes.find { it.behavior == ManualModeBurnerBehavior.IR_BROILER.burnerType }
                            } else {
                                grillMode
                            }
                        } else {
                            grillMode
                        }
                    } else {
                        grillMode
                    }
                } else {
                    null
                }
            }
        }
    }
}

/**
 * Builds an accessory ApplianceGrillMode from a nullable GrillModes.Mode and returns null for a
 * null receiver. The id comes from the Mode itself, while every other field is read through item's
 * nested grillMode. When that chain is missing, text fields become "" and the rest stay null. Only
 * the first translation is used, and collectionType marks the result as ACCESSORY_GRILL_MODE.
 */
fun GrillModes.Mode?.toAccessoryGrillMode() =
    this?.let {
        ApplianceGrillMode(
            id = it.id,
            title = item?.onGrill_modes?.grillMode?.translations?.firstOrNull()?.title ?: "",
            stateTitle = item?.onGrill_modes?.grillMode?.translations?.firstOrNull()?.state_title ?: "",
            subHead = item?.onGrill_modes?.grillMode?.translations?.firstOrNull()?.subhead ?: "",
            description = item?.onGrill_modes?.grillMode?.description ?: "",
            joslModeId = item?.onGrill_modes?.grillMode?.josl_mode_id,
            cookProgramIds = item?.onGrill_modes?.grillMode?.cook_program?.mapNotNull { it?.cook_programs_id?.id },
            tag = item?.onGrill_modes?.grillMode?.tag,
            behavior = item?.onGrill_modes?.grillMode?.behavior,
            iconUrl = item?.onGrill_modes?.grillMode?.icon?.directusAssetReference?.resolveDirectusAssetUrl(),
            grillModeInstructions = item?.onGrill_modes?.grillMode?.instructions?.mapNotNull { instruction ->
                instruction?.grill_mode_instructions_id?.grillModeInstruction?.toApplianceGrillModeInstruction()
            },
            temperatureLow = item?.onGrill_modes?.grillMode?.temperature_low,
            temperatureHigh = item?.onGrill_modes?.grillMode?.temperature_high,
            temperatureDefault = item?.onGrill_modes?.grillMode?.temperature_default,
            temperatureRangeGroupIds = item?.onGrill_modes?.grillMode?.range_group?.mapNotNull { it?.temperature_range_groups_id?.id },
            collectionType = GrillModeType.ACCESSORY_GRILL_MODE
        )
    }

/**
 * Counterpart of toAccessoryGrillMode for regular modes: it reads fields straight from the
 * GrillMode fragment and tags the result GRILL_MODE. A null receiver gives null. Unlike the
 * accessory path, description is passed through without a "" default. Null entries in
 * cook_program, instructions and range_group are dropped, while a null list stays null.
 */
fun GrillMode?.toApplianceGrillMode() = this?.run {
    ApplianceGrillMode(
        id = id,
        title = translations?.firstOrNull()?.title ?: "",
        stateTitle = translations?.firstOrNull()?.state_title ?: "",
        subHead = translations?.firstOrNull()?.subhead ?: "",
        description = description,
        joslModeId = josl_mode_id,
        cookProgramIds = cook_program?.mapNotNull {
            it?.cook_programs_id?.id
        },
        tag = tag,
        behavior = behavior,
        iconUrl = icon?.directusAssetReference?.resolveDirectusAssetUrl(),
        grillModeInstructions = this.instructions?.mapNotNull { instruction ->
            instruction?.grill_mode_instructions_id?.grillModeInstruction?.toApplianceGrillModeInstruction()
        },
        temperatureLow = temperature_low,
        temperatureHigh = temperature_high,
        temperatureDefault = temperature_default,
        temperatureRangeGroupIds = range_group?.mapNotNull {
            it?.temperature_range_groups_id?.id
        },
        collectionType = GrillModeType.GRILL_MODE
    )
}

/**
 * Reads only the first translation, so a missing title or instruction becomes "". Image and video
 * URLs are null when their asset reference is absent, and otherwise resolve to the embed or a
 * built path.
 */
fun GrillModeInstruction.toApplianceGrillModeInstruction() =
    ApplianceGrillModeInstruction(
        title = translations?.firstOrNull()?.title ?: "",
        instruction = translations?.firstOrNull()?.instruction ?: "",
        imageUrl = image?.directusAssetReference?.resolveDirectusAssetUrl(),
        videoUrl = video?.directusAssetReference?.resolveDirectusAssetUrl()
    )

/**
 * Follows the same first-translation rule; temperature_limit and burner_mask are copied without
 * checks or defaults.
 */
fun GrillModeTemperatureRange.toApplianceTemperatureRange() =
    ApplianceGrillModeTemperatureRange(
        title = translations?.firstOrNull()?.title ?: "",
        temperatureLimit = temperature_limit,
        burnerMask = burner_mask,
        imageUrl = image?.directusAssetReference?.resolveDirectusAssetUrl()
    )

/**
 * Builds one ApplianceInfo from a device record. Arguments are evaluated in order, so a missing
 * device model throws IllegalArgumentException before the grilling tips are looked at. After that,
 * a null grilling_tips list makes the whole function return null. So does any error or warning
 * entry that is null or lacks error_codes_id, because that return leaves the function rather than
 * the lambda. productSKU and acrTemplate are null, and the mode and range fields are empty.
 */
fun GetAppliancesInfoQuery.Weber_connect_device.toApplianceInfo(): ApplianceInfo? {
    // Each onboarding reference can expand into several instructions, which flatMap joins in
    // order. Null entries and null references add nothing, and a null list gives an empty result.
    val onboardingInstructions = this.onboarding_content?.filterNotNull()?.flatMap {
        it.onboarding_content_id?.onboardingContentReference?.toOnBoardingInstructions()
            .orEmpty()
    }.orEmpty()
    return ApplianceInfo(
        name = this.translations?.firstOrNull()?.title ?: "",
        deviceModel = this.translations?.firstOrNull()?.weber_connect_devices_id?.device_model
            ?: throw IllegalArgumentException(),
        minimumSoftwareVersion = this.minimum_required_os_version,
        productSKU = null,
        platform = this.translations?.firstOrNull()?.weber_connect_devices_id?.june_producer_platform
            ?: "",
        heroImageUrl = this.appliance_assets?.hero_image?.applianceInfoAssetReference?.resolveApplianceAssetUrl(),
        croppedThumbnailUrl = this.appliance_assets?.cropped_thumbnail?.applianceInfoAssetReference?.resolveApplianceAssetUrl(),
        smallImageUrl = this.appliance_assets?.small_image?.applianceInfoAssetReference?.resolveApplianceAssetUrl(),
        pairVideoCelsiusUrl = this.appliance_assets?.pairing_video_celsius?.applianceInfoAssetReference?.embed,
        pairVideoFahrenheitUrl = this.appliance_assets?.pairing_video_fahrenheit?.applianceInfoAssetReference?.embed,
        grillingTips = this.grilling_tips?.mapNotNull { tipIdWrapper ->
            tipIdWrapper?.grilling_tips?.translations?.firstOrNull()
                ?.let { translation ->
                    translation.tip_title?.let { title ->
                        translation.description?.let {
                            // A tip is kept only when its first translation has both a title and a
                            // description. For example, a tip with title Preheat and a null
                            // description is dropped by mapNotNull.
                            ApplianceTipInfo(
                                title = title,
                                description = it
                            )
                        }
                    }
                }
        } ?: return null,
        errorCodes = this.error_codes?.mapNotNull { errorCodeItem ->
            errorCodeItem?.error_codes_id?.toErrorCode() ?: return null
        } ?: emptyList(),
        warningCodes = this.warning_codes?.mapNotNull { warningCodeItem ->
            warningCodeItem?.error_codes_id?.toWarningCode() ?: return null
        } ?: emptyList(),
        onBoardingInstructions = onboardingInstructions,
        grillModeIds = this.appliance_grill_modes?.mapNotNull { applianceGrillModeItem ->
            applianceGrillModeItem?.appliance_grill_modes_id?.id
        },
        grillModes = listOf(),
        accessoryModes = ApplianceAccessoryModes(
            title = "",
            displayHint = "",
            grillModes = listOf()
        ),
        temperatureRangeGroups = listOf(),
        acrTemplate = null
    )
}

/**
 * Turns one onboarding reference into one instruction per non-null onboarding_instructions_id,
 * copying the reference's section title onto each. Every field falls back to "". The video URL
 * uses only the embed value, while the image also falls back to a built asset path.
 */
private fun OnboardingContentReference.toOnBoardingInstructions(): List<OnBoardingInstruction> {
    return this.instruction.orEmpty().mapNotNull { instructionItem ->
        instructionItem?.onboarding_instructions_id?.let { onboardingInstructionsId ->
            OnBoardingInstruction(
                sectionTitle = this.translations?.firstOrNull()?.section_title.orEmpty(),
                instructionTitle = onboardingInstructionsId.translations?.firstOrNull()?.instruction_title.orEmpty(),
                description = onboardingInstructionsId.translations?.firstOrNull()?.description.orEmpty(),
                videoUrl = onboardingInstructionsId.video?.applianceInfoAssetReference?.embed.orEmpty(),
                imageUrl = onboardingInstructionsId.image?.applianceInfoAssetReference?.resolveApplianceAssetUrl().orEmpty()
            )
        }
    }
}

/**
 * Uses the embed string when present; otherwise builds a path from the assets relative URL and the
 * id. For example, a relative URL of /assets and an id of abc give /assets/abc.
 */
private fun ApplianceInfoAssetReference.resolveApplianceAssetUrl(): String {
    return embed ?: "${DirectusClient.getAssetsRelativeUrl()}/${id}"
}

/**
 * Applies the same embed-first rule as resolveApplianceAssetUrl, for the other generated fragment
 * type.
 */
private fun DirectusAssetReference.resolveDirectusAssetUrl(): String {
    return embed ?: "${DirectusClient.getAssetsRelativeUrl()}/${id}"
}

/**
 * Text fields default to "" and errorNumber stays null. isDismissible defaults to true when the
 * flag, or the whole directusErrorCode, is missing. The three functions below repeat this body,
 * since each generated query has its own receiver type.
 */
private fun GetAppliancesInfoQuery.Error_codes_id.toErrorCode(): ErrorCode {
    return ErrorCode(
        errorCode = directusErrorCode?.error_code.orEmpty(),
        errorNumber = directusErrorCode?.error_number,
        notificationTitle = directusErrorCode?.translations?.firstOrNull()?.notification_title.orEmpty(),
        description = directusErrorCode?.translations?.firstOrNull()?.description.orEmpty(),
        helpGuideUrl = directusErrorCode?.translations?.firstOrNull()?.help_guide_url.orEmpty(),
        isDismissible = directusErrorCode?.dismissible ?: true
    )
}

/**
 * Has the same mapping as toErrorCode, for error entries of the keychain query.
 */
private fun GetAppliancesInfoWithKeyChainQuery.Error_codes_id.toKeyChainErrorCode(): ErrorCode {
    return ErrorCode(
        errorCode = directusErrorCode?.error_code.orEmpty(),
        errorNumber = directusErrorCode?.error_number,
        notificationTitle = directusErrorCode?.translations?.firstOrNull()?.notification_title.orEmpty(),
        description = directusErrorCode?.translations?.firstOrNull()?.description.orEmpty(),
        helpGuideUrl = directusErrorCode?.translations?.firstOrNull()?.help_guide_url.orEmpty(),
        isDismissible = directusErrorCode?.dismissible ?: true
    )
}


/**
 * Warning entries use the same ErrorCode type and defaults as errors, including isDismissible
 * defaulting to true.
 */
private fun GetAppliancesInfoQuery.Error_codes_id1.toWarningCode(): ErrorCode {
    return ErrorCode(
        errorCode = directusErrorCode?.error_code.orEmpty(),
        errorNumber = directusErrorCode?.error_number,
        notificationTitle = directusErrorCode?.translations?.firstOrNull()?.notification_title.orEmpty(),
        description = directusErrorCode?.translations?.firstOrNull()?.description.orEmpty(),
        helpGuideUrl = directusErrorCode?.translations?.firstOrNull()?.help_guide_url.orEmpty(),
        isDismissible = directusErrorCode?.dismissible ?: true
    )
}

/**
 * Has the same mapping again, for warning entries of the keychain query.
 */
private fun GetAppliancesInfoWithKeyChainQuery.Error_codes_id1.toKeyChainWarningCode(): ErrorCode {
    return ErrorCode(
        errorCode = directusErrorCode?.error_code.orEmpty(),
        errorNumber = directusErrorCode?.error_number,
        notificationTitle = directusErrorCode?.translations?.firstOrNull()?.notification_title.orEmpty(),
        description = directusErrorCode?.translations?.firstOrNull()?.description.orEmpty(),
        helpGuideUrl = directusErrorCode?.translations?.firstOrNull()?.help_guide_url.orEmpty(),
        isDismissible = directusErrorCode?.dismissible ?: true
    )
}

/**
 * Builds one ApplianceInfo per grill variant, preferring values from the model and falling back to
 * the connect device. The return null inside the inline map leaves the whole function, so one
 * error or warning entry without error_codes_id makes the result null instead of a shorter list.
 * Unlike toApplianceInfo, a missing device model gives "" instead of throwing, and null tips give
 * an empty list.
 */
fun GetAppliancesInfoWithKeyChainQuery.Data.toApplianceInfoList(): List<ApplianceInfo>? {
    return grill_variants.map { grillVariantItem ->
        // Falls back to the connect device's onboarding content when the model has none
        val onBoardingInstructions = grillVariantItem.grill_model?.onboarding_content?.filterNotNull()?.flatMap { item ->
            item.onboarding_content_id?.onboardingContentReference?.toOnBoardingInstructions().orEmpty()
        }.orEmpty().ifEmpty {
            // The fallback can itself be null; the orEmpty after ifEmpty turns that into an empty
            // list.
            grillVariantItem.grill_model?.weber_connect_device?.onboarding_content?.filterNotNull()?.flatMap { item ->
                item.onboarding_content_id?.onboardingContentReference?.toOnBoardingInstructions()
                    .orEmpty()
            }
        }.orEmpty()

        // Device assets are read once to serve as the image fallbacks below. The pairing videos
        // come only from the device and use embed values, never a built path.
        val assets = grillVariantItem.grill_model?.weber_connect_device?.appliance_assets
        // The name uses display_name first, then the device's first translation title, then "".
        // Each image prefers the model's own asset. For example, a model with no cropped_thumbnail
        // and a device thumbnail with embed x gives x.
        ApplianceInfo(
            name = grillVariantItem.grill_model?.display_name ?: grillVariantItem.grill_model?.weber_connect_device?.translations?.firstOrNull()?.title
            ?: "",
            deviceModel = grillVariantItem.grill_model?.weber_connect_device?.device_model ?: "",
            minimumSoftwareVersion = grillVariantItem.grill_model?.weber_connect_device?.minimum_required_os_version,
            platform = grillVariantItem.grill_model?.weber_connect_device?.translations?.firstOrNull()?.weber_connect_devices_id?.june_producer_platform ?: "",
            productSKU = grillVariantItem.product_SKU,
            croppedThumbnailUrl = grillVariantItem.grill_model?.cropped_thumbnail?.applianceInfoAssetReference?.resolveApplianceAssetUrl()
                ?: assets?.cropped_thumbnail?.applianceInfoAssetReference?.resolveApplianceAssetUrl(),
            smallImageUrl = grillVariantItem.grill_model?.small_image?.applianceInfoAssetReference?.resolveApplianceAssetUrl()
                ?: assets?.small_image?.applianceInfoAssetReference?.resolveApplianceAssetUrl(),
            heroImageUrl = grillVariantItem.grill_model?.product_image?.applianceInfoAssetReference?.resolveApplianceAssetUrl() ?: assets?.hero_image?.applianceInfoAssetReference?.resolveApplianceAssetUrl(),
            pairVideoCelsiusUrl = grillVariantItem.grill_model?.weber_connect_device?.appliance_assets?.pairing_video_celsius?.applianceInfoAssetReference?.embed,
            pairVideoFahrenheitUrl = grillVariantItem.grill_model?.weber_connect_device?.appliance_assets?.pairing_video_fahrenheit?.applianceInfoAssetReference?.embed,
            grillingTips = grillVariantItem.grill_model?.weber_connect_device?.grilling_tips?.mapNotNull { tipIdWrapper ->
                tipIdWrapper?.grilling_tips?.translations?.firstOrNull()?.let { translation ->
                    translation.tip_title?.let { title ->
                        translation.description?.let {
                            // Follows the same rule as the single-device builder: the tip is kept
                            // only when its translation has both a title and a description.
                            ApplianceTipInfo(
                                title = title,
                                description = it
                            )
                        }
                    }
                }
            } ?: emptyList(),
            errorCodes = grillVariantItem.grill_model?.weber_connect_device?.error_codes?.filterNotNull()?.map { errorCodeItem ->
                errorCodeItem.error_codes_id?.toKeyChainErrorCode() ?: return null
            } ?: emptyList(),
            warningCodes = grillVariantItem.grill_model?.weber_connect_device?.warning_codes?.filterNotNull()?.map { warningCodeItem ->
                warningCodeItem.error_codes_id?.toKeyChainWarningCode() ?: return null
            } ?: emptyList(),
            onBoardingInstructions = onBoardingInstructions,
            grillModeIds = grillVariantItem.grill_model?.weber_connect_device?.appliance_grill_modes?.mapNotNull { applianceGrillModeItem ->
                applianceGrillModeItem?.appliance_grill_modes_id?.id
            },
            grillModes = listOf(),
            accessoryModes = ApplianceAccessoryModes(
                title = "",
                displayHint = "",
                grillModes = listOf()
            ),
            temperatureRangeGroups = listOf(),
            acrTemplate = grillVariantItem.acr_template
        )
    }
}

/**
 * Null range entries, and ranges whose fragment chain is missing, are dropped. A null ranges list
 * stays null.
 */
fun TemperatureRangeGroup.toTemperatureRangeGroup() =
    ApplianceTemperatureRangeGroup(
        id = id,
        description = description,
        temperatureRanges = ranges?.mapNotNull {
            it?.grill_mode_temperature_ranges_id?.grillModeTemperatureRange?.toApplianceTemperatureRange()
        }
    )

/**
 * Builds a debug string. joinToString uses its default ", " separator, and each entry starts with
 * "\n", so name=A and sku=B render as "\nname=A, \nsku=B". Each field sits on its own line, with
 * the separator at the end of the line before. Accessory modes and acrTemplate are not included.
 */
fun ApplianceInfo.describeApplianceInfo() =
    listOf(
        "\nname=$name",
        "\nsku=$productSKU",
        "\ndeviceModel=$deviceModel",
        "\nminSoftware=$minimumSoftwareVersion",
        "\nplatform=$platform ",
        "\ntips=[${grillingTips.joinToString { "(${it.describeTipInfo()})" }}]",
        "\nerrors=[${errorCodes.joinToString { "(${it.describeErrorCode()})" }}]",
        "\nwarnings=[${warningCodes.joinToString { "(${it.describeErrorCode()})" }}]",
        "\nonboarding=[${onBoardingInstructions.joinToString { "(${it.describeOnBoardingInstruction()})" }}]",
        "\ngrillModes=[${grillModes.joinToString { "(${it.describeGrillMode()})" }}]",
        "\ntemperatureRanges=[${temperatureRangeGroups.joinToString { "(${it.describeTemperatureRangeGroup()})" }}]"
    ).joinToString()

/**
 * temperatureRanges is printed with the list's own toString, so each range appears in its toString
 * form rather than through a describe function.
 */
fun ApplianceTemperatureRangeGroup.describeTemperatureRangeGroup() =
    listOf(
        "id = $id",
        "description = $description",
        "temperatureRanges = $temperatureRanges"
    ).joinToString()

fun ApplianceTipInfo.describeTipInfo() =
    listOf(
        "title=$title",
        "description=$description"
    ).joinToString()

/**
 * errorNumber is printed under the label bit, and helpGuideUrl is left out.
 */
fun ErrorCode.describeErrorCode() =
    listOf(
        "code=$errorCode",
        "bit=$errorNumber",
        "title=$notificationTitle",
        "description=$description",
        "dismissable=${isDismissible}"
    ).joinToString()

/**
 * Only the text fields are printed; the video and image URLs are left out.
 */
fun OnBoardingInstruction.describeOnBoardingInstruction() =
    listOf(
        "section=$sectionTitle",
        "instruction=$instructionTitle",
        "description=$description"
    ).joinToString()

/**
 * Lists only a subset of fields. temperatureRangeGroupIds is printed as a list, or as null when
 * absent, inside the square brackets.
 */
private fun ApplianceGrillMode.describeGrillMode() =
    listOf(
        "title=$title",
        "stateTitle=$stateTitle",
        "description=$description",
        "joslModeId=$joslModeId",
        "temperatureRangeGroupIds [$temperatureRangeGroupIds]"
    ).joinToString()
