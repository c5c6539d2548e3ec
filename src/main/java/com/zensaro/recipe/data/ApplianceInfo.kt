/*
 * Holds an appliance's descriptive data: model, platform, optional software version, SKU and image
 * or pairing-video URLs, plus its grilling tips, error codes and onboarding instructions.
 */
package com.zensaro.recipe.data

data class ApplianceInfo(
    val name: String,
    val deviceModel: String,
    val minimumSoftwareVersion: String?,
    val platform: String,
    val productSKU: String?,
    val croppedThumbnailUrl: String?,
    val smallImageUrl: String?,
    val heroImageUrl: String?,
    val pairVideoCelsiusUrl: String?,
    val pairVideoFahrenheitUrl: String?,
    val grillingTips: List<ApplianceTipInfo>,
    val errorCodes: List<ErrorCode>,
    val onBoardingInstructions: List<OnBoardingInstruction>
)
