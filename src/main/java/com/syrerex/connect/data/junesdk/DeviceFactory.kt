package com.syrerex.connect.data.junesdk

import android.content.Context
import com.syrerex.connect.R
import com.syrerex.model.ApplianceModel

/**
 * The name and pictures of an appliance model, as the pairing screens show a discovered device.
 * Written from its callers: the app's resources hold a name per grill family and no picture of the
 * models, nor colours or icons per model, so every picture, colour and icon is none (0).
 */
class DeviceFactory(private val context: Context) {

    fun getModelName(model: ApplianceModel): String = when (model) {
        ApplianceModel.FALCON -> R.string.appliance_name_smokefire
        ApplianceModel.PULSE_1000 -> R.string.appliance_name_pulse_1000
        ApplianceModel.PULSE_2000 -> R.string.appliance_name_pulse_2000
        ApplianceModel.SPIRIT -> R.string.appliance_name_spirit
        ApplianceModel.GENESIS -> R.string.appliance_name_genesis
        else -> null
    }?.let { context.getString(it) } ?: ""

    fun getSmallImageLight(model: ApplianceModel): Int = 0

    fun getImageLight(model: ApplianceModel): Int = 0

    fun getImageDark(model: ApplianceModel): Int = 0

    fun getOverlayImage(model: ApplianceModel): Int = 0

    fun getPresentationDetailsImage(model: ApplianceModel): Int = 0

    fun primaryColor(model: ApplianceModel): Int = 0

    fun secondaryColor(model: ApplianceModel): Int = 0

    fun iconRes(model: ApplianceModel): Int = 0

    fun backgroundRes(model: ApplianceModel): Int = 0

    fun logoRes(model: ApplianceModel): Int = 0
}
