/*
 * Composable extensions that turn an ApplianceModel into text using the current composition's
 * resources, so they can only be called during composition. marketingName uses getDescription, and
 * fullMarketingName uses getDisplayName.
 */
package com.zensaro.companion.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.zensaro.appliance.ApplianceModel
import com.zensaro.companion.helpers.getDescription
import com.zensaro.companion.helpers.getDisplayName

@Composable
    fun ApplianceModel.marketingName(): String {

    val context = LocalContext.current

    return this.getDescription(context.resources)
}


@Composable
    fun ApplianceModel.fullMarketingName(): String {

    val context = LocalContext.current

    return this.getDisplayName(context.resources)
}
