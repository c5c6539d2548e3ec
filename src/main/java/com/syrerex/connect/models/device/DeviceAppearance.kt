package com.syrerex.connect.models.device

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * How a device is shown: the name its owner gave it and the colours and images of its model. A
 * discovered device shows its images; a paired one its colours and icons.
 */
data class DeviceAppearance(
    val deviceName: String,
    @ColorRes val primaryColor: Int = 0,
    @ColorRes val secondaryColor: Int = 0,
    @DrawableRes val iconRes: Int = 0,
    @DrawableRes val backgroundRes: Int = 0,
    @DrawableRes val logoRes: Int = 0,
    @DrawableRes val lightSmallImage: Int = 0,
    @DrawableRes val darkImage: Int = 0,
    val modelName: String = "",
    @DrawableRes val overlayImage: Int = 0,
    @DrawableRes val presentationDetailsImage: Int = 0,
) {
    val displayName: String get() = deviceName
}
