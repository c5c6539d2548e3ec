/*
 * Immutable data class holding one appliance's descriptive data: name, model, platform, optional
 * version, SKU and media links, tips, error and warning codes, onboarding steps, grill and
 * accessory modes, and temperature range groups.
 */
package com.syrerex.recipe.data

/**
 * Optional values are nullable fields; list fields are non-null except grillModeIds.
 */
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
    val warningCodes: List<ErrorCode>,
    val onBoardingInstructions: List<OnBoardingInstruction>,
    val grillModeIds: List<String>?,
    val grillModes: List<ApplianceGrillMode>,
    val accessoryModes: ApplianceAccessoryModes,
    val temperatureRangeGroups: List<ApplianceTemperatureRangeGroup>,
    val acrTemplate: String?,
)
