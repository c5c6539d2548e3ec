/*
 * Composable helpers that read an ApplianceModel's text from the current Compose resources.
 */
package com.syrerex.companion.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalResources
import com.syrerex.appliance.ApplianceModel
import com.syrerex.companion.helpers.getApplianceDescription
import com.syrerex.companion.helpers.getApplianceName

/**
 * Returns the result of getApplianceName.
 */
@Composable
fun ApplianceModel.fullMarketingName(): String {
    return getApplianceName(LocalResources.current)
}

/**
 * Returns the result of getApplianceDescription.
 */
@Composable
fun ApplianceModel.marketingName(): String {
    return getApplianceDescription(LocalResources.current)
}
