/*
 * Converts GraphQL query results about connected grills into ApplianceInfo objects. The
 * single-device mapper reads one device record. The list mapper walks every grill variant,
 * preferring model-level data and falling back to the linked connected device for onboarding,
 * images and name. Both take the first translation of each localized block and substitute empty
 * strings for most missing text. Both resolve image references through assetUrl.
 */
package com.zensaro.recipe.data

import com.zensaro.directus.DirectusClient
import com.zensaro.recipe.graphql.GetAppliancesInfoQuery
import com.zensaro.recipe.graphql.GetAppliancesInfoWithKeyChainQuery
import com.zensaro.recipe.graphql.fragment.ApplianceInfoAssetReference

/**
 * Returns null when grillingTips is absent, or when any error-code entry is null or lacks
 * errorCodesId. Throws IllegalArgumentException when the first translation carries no device
 * model. productSKU is always null here.
 */
fun GetAppliancesInfoQuery.Weber_connect_device.toApplianceInfo(): ApplianceInfo? {
    // Flattens every non-null onboarding section into its instructions, and each instruction
    // repeats its section's title. A section with no instruction list contributes nothing.
    // Example: sections with 2 and 3 instructions yield 5 steps in section order.
    val onBoardingSteps = onboardingContent?.filterNotNull()?.flatMap {
        // Here video takes only the asset's own url, with no base-URL fallback, while image goes
        // through assetUrl, so an id-only video reference becomes an empty string.
        it.onboardingContentId?.instruction?.map { gui ->
            OnBoardingInstruction(
                sectionTitle = it.onboardingContentId.translations?.get(0)?.sectionTitle ?: "",
                stepTitle = gui?.onboardingInstructionsId?.translations?.get(0)?.instructionTitle ?: "",
                description = gui?.onboardingInstructionsId?.translations?.get(0)?.description ?: "",
                video = gui?.onboardingInstructionsId?.video?.applianceInfoAssetReference?.url ?: "",
                image = gui?.onboardingInstructionsId?.image?.applianceInfoAssetReference?.let { assetUrl(it) } ?: ""
            )
        } ?: emptyList()
    } ?: emptyList()
    // artwork, both icons and both pairing videos stay null when their asset is absent, rather
    // than defaulting to empty strings.
    return ApplianceInfo(
        deviceName = translations?.get(0)?.title ?: "",
        model = translations?.get(0)?.weberConnectDevicesId?.deviceModel ?: throw IllegalArgumentException(),
        minAppVersion = minimumRequiredOsVersion,
        appliancePlatform = translations?.get(0)?.weberConnectDevicesId?.juneProducerPlatform ?: "",
        artwork = applianceAssets?.croppedThumbnail?.applianceInfoAssetReference?.let { assetUrl(it) },
        iconSmall = applianceAssets?.smallImage?.applianceInfoAssetReference?.let { assetUrl(it) },
        iconLarge = applianceAssets?.heroImage?.applianceInfoAssetReference?.let { assetUrl(it) },
        pairingVideoCelsius = applianceAssets?.pairingVideoCelsius?.applianceInfoAssetReference?.url,
        pairingVideoFahrenheit = applianceAssets?.pairingVideoFahrenheit?.applianceInfoAssetReference?.url,
        tips = grillingTips?.map { tip ->
            val tips = tip?.grillingTips?.translations?.get(0)?.let { it ->
                val tipTitle = it.tipTitle
                val description = it.description
                // A tip is kept only when both title and description are present; partial tips
                // become null and filterNotNull removes them, while a missing grillingTips list
                // makes the whole function return null.
                if (tipTitle != null && description != null) {
                    ApplianceTipInfo(title = tipTitle, description = description)
                } else {
                    null
                }
            }
            tips
        }?.filterNotNull() ?: return null,
        errorCodes = errorCodes?.map {
            // map is inline, so this return exits toApplianceInfo itself: one bad entry discards
            // the whole appliance, whereas a missing errorCodes list just yields an empty list.
            val errorCodesId = it?.errorCodesId ?: return null
            ErrorCode(
                errorCode = errorCodesId.errorCode ?: "",
                errorNumber = errorCodesId.errorNumber,
                notificationTitle = errorCodesId.translations?.get(0)?.notificationTitle ?: "",
                errorDescription = errorCodesId.translations?.get(0)?.description ?: "",
                helpGuideUrl = errorCodesId.translations?.get(0)?.helpGuideUrl ?: ""
            )
        } ?: emptyList(),
        onBoardingSteps = onBoardingSteps,
        productSKU = null
    )
}

/**
 * Builds one ApplianceInfo per grill variant, keeping their order. The result is null only when a
 * non-null error-code entry lacks errorCodesId, because the return inside the inline map then
 * abandons every appliance built so far.
 */
fun GetAppliancesInfoWithKeyChainQuery.Data.toApplianceInfoList(): List<ApplianceInfo>? {
    val list = mutableListOf<ApplianceInfo>()
    for (i in grillVariants) {
        // Unlike the single-device mapper, video also resolves through assetUrl here, so a
        // reference with only an id still produces a URL.
        val onBoardingSteps = i.grillModel?.onboardingContent?.filterNotNull()?.flatMap {
            it.onboardingContentId?.instruction?.map { gui ->
                OnBoardingInstruction(
                    sectionTitle = it.onboardingContentId.translations?.get(0)?.sectionTitle
                        ?: "",
                    stepTitle = gui?.onboardingInstructionsId?.translations?.get(0)?.instructionTitle
                        ?: "",
                    description = gui?.onboardingInstructionsId?.translations?.get(0)?.description
                        ?: "",
                    video = gui?.onboardingInstructionsId?.video?.applianceInfoAssetReference?.let { assetUrl(it) }
                        ?: "",
                    image = gui?.onboardingInstructionsId?.image?.applianceInfoAssetReference?.let { assetUrl(it) }
                        ?: ""

                )
            } ?: emptyList()
        } ?: emptyList()
        // Without model-specific onboarding, fall back to the connected device's onboarding content
        val onBoardingStepsDefault = if (onBoardingSteps.isEmpty()) {
            // Same mapping applied to the device's sections; reached whenever the model produced
            // zero steps, including when grillModel is null.
            i.grillModel?.weberConnectDevice?.onboardingContent?.filterNotNull()?.flatMap {
                it.onboardingContentId?.instruction?.map { gui ->
                    OnBoardingInstruction(
                        sectionTitle = it.onboardingContentId.translations?.get(0)?.sectionTitle
                            ?: "",
                        stepTitle = gui?.onboardingInstructionsId?.translations?.get(0)?.instructionTitle
                            ?: "",
                        description = gui?.onboardingInstructionsId?.translations?.get(0)?.description
                            ?: "",
                        video = gui?.onboardingInstructionsId?.video?.applianceInfoAssetReference?.let { assetUrl(it) }
                            ?: "",
                        image = gui?.onboardingInstructionsId?.image?.applianceInfoAssetReference?.let { assetUrl(it) }
                            ?: ""

                    )
                } ?: emptyList()
            } ?: emptyList()
        } else {
            onBoardingSteps
        }
        // let yields null both when grillModel is null and when it has no croppedThumbnail, so
        // either case falls through to the device's thumbnail.
        val artwork = i.grillModel?.let {
            it.croppedThumbnail?.applianceInfoAssetReference?.let { assetUrl(it) }
        } ?: (i.grillModel?.weberConnectDevice?.applianceAssets?.croppedThumbnail?.applianceInfoAssetReference?.let {
            assetUrl(
                it
            )
        })
        val iconSmall = i.grillModel?.let {
            it.smallImage?.applianceInfoAssetReference?.let { assetUrl(it) }

        } ?: (i.grillModel?.weberConnectDevice?.applianceAssets?.smallImage?.applianceInfoAssetReference?.let {
            assetUrl(
                it
            )
        })
        // The large icon prefers the model's productImage and falls back to the device's
        // heroImage.
        val iconLarge = i.grillModel?.let {
            it.productImage?.applianceInfoAssetReference?.let { assetUrl(it) }
        } ?: (i.grillModel?.weberConnectDevice?.applianceAssets?.heroImage?.applianceInfoAssetReference?.let {
            assetUrl(
                it
            )
        })
        // Unlike toApplianceInfo, a missing model becomes an empty string and missing tips an
        // empty list instead of failing. deviceName prefers the model's displayName, then the
        // device's first translated title.
        val applianceInfo = ApplianceInfo(
            deviceName = i.grillModel?.displayName
                ?: i.grillModel?.weberConnectDevice?.translations?.get(0)?.title ?: "",
            model = i.grillModel?.weberConnectDevice?.deviceModel ?: "",
            minAppVersion = i.grillModel?.weberConnectDevice?.minimumRequiredOsVersion,
            appliancePlatform = i.grillModel?.weberConnectDevice?.translations?.get(0)?.weberConnectDevicesId?.juneProducerPlatform
                ?: "",
            productSKU = i.productSKU,
            artwork = artwork,
            iconSmall = iconSmall,
            iconLarge = iconLarge,
            pairingVideoCelsius = i.grillModel?.weberConnectDevice?.applianceAssets?.pairingVideoCelsius?.applianceInfoAssetReference?.url,
            pairingVideoFahrenheit = i.grillModel?.weberConnectDevice?.applianceAssets?.pairingVideoFahrenheit?.applianceInfoAssetReference?.url,
            tips = i.grillModel?.weberConnectDevice?.grillingTips?.map { tip ->
                val tips = tip?.grillingTips?.translations?.get(0)?.let { it ->
                    val tipTitle = it.tipTitle
                    val description = it.description
                    // Same rule as the single-device mapper: both fields must be present, or the
                    // tip is dropped by filterNotNull.
                    if (tipTitle != null && description != null) {
                        ApplianceTipInfo(title = tipTitle, description = description)
                    } else {
                        null
                    }
                }
                tips
            }?.filterNotNull() ?: emptyList(),
            errorCodes = i.grillModel?.weberConnectDevice?.errorCodes?.filterNotNull()?.map {
                // filterNotNull has already dropped null entries, so only an entry that exists but
                // has no errorCodesId makes the whole function return null.
                val errorCodesId = it.errorCodesId ?: return null
                ErrorCode(
                    errorCode = errorCodesId.errorCode ?: "",
                    errorNumber = errorCodesId.errorNumber,
                    notificationTitle = errorCodesId.translations?.get(0)?.notificationTitle
                        ?: "",
                    errorDescription = errorCodesId.translations?.get(0)?.description ?: "",
                    helpGuideUrl = errorCodesId.translations?.get(0)?.helpGuideUrl ?: ""
                )
            } ?: emptyList(),
            onBoardingSteps = onBoardingStepsDefault
        )
        list.add(applianceInfo)
    }
    // Empty when there are no grill variants.
    return list
}

// Uses the asset's own URL, else builds one from the Directus assets base URL and the asset id
private fun assetUrl(reference: ApplianceInfoAssetReference): String {
    val asset = reference.url
    return if (asset == null) {
        // Example: a reference with no url and id abc becomes the assets base URL followed by
        // /abc.
        val relativePath = reference.id
        val url = DirectusClient.assetsRelativeUrl
        "$url/$relativePath"
    } else {
        asset
    }
}
