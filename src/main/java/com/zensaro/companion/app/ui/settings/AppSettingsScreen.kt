/*
 * Builds the app settings screen from AppSettingsViewModel state. Four flows are collected into
 * Compose State, then a scrolling column renders app settings, an optional paired-appliances
 * section and a support section, separated by dividers. Navigation is left to the callback
 * parameters, and the one call back into the model here is setTemperatureUnit.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.model.TemperatureUnit
import com.syrerex.connect.R

/**
 * App settings screen: app version and temperature unit, paired appliances and support entries.
 */
@Composable
internal fun AppSettingsScreen(
    model: AppSettingsViewModel = viewModel(),
    backClicked: () -> Unit,
    showNotificationsAndPrivacyScreen: () -> Unit,
    showContactUs: (topLevelNavigation: CompanionServiceLocator.ContactUs, navigationState: CompanionNavigationState) -> Unit,
    onApplianceSelected: (DisplayableAppliance) -> Unit,
    showAppThemeScreen: () -> Unit,
) {
    val themeStyleSettings = AppTheme.dimensions

    // Each collectAsState shows its initial value until the flow emits: an empty version string,
    // Fahrenheit, no country config and no appliances. So the first frame can differ from the
    // stored settings.
    val appVersionState = model.appVersionFlow.collectAsState(initial = "")
    val temperatureUnitState = model.temperatureUnitFlow.collectAsState(initial = TemperatureUnit.FAHRENHEIT)
    val countryConfigState = model.countryConfigFlow.collectAsState(initial = null)
    val pairedAppliancesState = model.pairedAppliancesState.collectAsState(initial = emptyList())

    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(id = R.string.settings_title_app_settings),
                backClicked = backClicked
            )
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = themeStyleSettings.screenPadding, end = themeStyleSettings.screenPadding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // appVersion is the fixed string held by the view model, while appVersionDetails is
            // the latest emitted companion version. temperatureUnit is passed as State, so
            // appSettings reads the current value itself.
            appSettings(
                appVersion = model.appVersion,
                appVersionDetails = appVersionState.value,
                temperatureUnit = temperatureUnitState,
                showNotificationsAndPrivacyScreen = showNotificationsAndPrivacyScreen,
                showAppThemeScreen = showAppThemeScreen,
                onTemperatureUnitSelected = { unit -> model.setTemperatureUnit(unit) }
            )

            // The appliance section and its leading divider appear only when at least one paired
            // appliance is known. With the empty initial list, both stay hidden until the use case
            // emits.
            if (pairedAppliancesState.value.isNotEmpty()) {
                Divider(modifier = Modifier.padding(top = themeStyleSettings.spacing, bottom = themeStyleSettings.spacing))

                grillsAndDevices(
                    pairedAppliancesList = pairedAppliancesState.value,
                    onApplianceSelected = onApplianceSelected
                )
            }

            // This divider is unconditional, so the support section is separated from whichever
            // section precedes it.
            Divider(modifier = Modifier.padding(top = themeStyleSettings.spacing, bottom = themeStyleSettings.spacing))

            support(
                instabugEnabled = model.instabugEnabled,
                countryConfiguration = countryConfigState,
                showContactUs = showContactUs
            )
        }
    }
}
