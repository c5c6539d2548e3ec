/*
 * Builds the app settings screen by reading each view-model flow into Compose state, with a
 * default shown until the first emission, and laying out a scrolling column of sections inside a
 * Scaffold. All navigation goes through callbacks supplied by the caller; the screen only reads
 * values from the view model and sends it temperature-unit changes. Sections appear in a fixed
 * order: account block when enabled, app settings, paired appliances when any exist, then support,
 * with dividers between them.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.companion.app.ui.weberid.WeberIdInSettings
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.CountryConfiguration
import com.syrerex.model.TemperatureUnit

@Suppress("LongMethod")
@Composable
fun AppSettingsScreen(
    model: AppSettingsViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    showNotificationsAndPrivacyScreen: () -> Unit,
    showContactUs: (CountryConfiguration, Boolean) -> Unit,
    onApplianceSelected: (String) -> Unit,
    showAppThemeScreen: () -> Unit,
    showWeberIdTeaserScreen: () -> Unit,
    showWeberIdAccountInfoScreen: () -> Unit,
    showReAuthenticatePromptScreen: () -> Unit,
    showAdaSupport: () -> Unit
) {
    val dimensions = AppTheme.dimensions
    // Starts as an empty string, and orEmpty below still turns a null emission into an empty
    // companion id.
    val companionInfoName by model.companionInfoName.collectAsState("")
    // Passed on as State objects, not as their current values
    val temperatureUnit = model.temperatureUnitFlow.collectAsState(TemperatureUnit.FAHRENHEIT)
    // Starts as null, so Support receives null here until the flow emits a configuration.
    val countryConfig = model.countryConfigFlow.collectAsState(null)
    val displayablePairedAppliances by model.displayablePairedAppliances.collectAsState(emptyList())
    val showWeberIdFeatures by model.weberIdEnabledFlow.collectAsState(false)
    val weberIdLoggedIn by model.loggedInFlow.collectAsState(false)
    // Read when the account details button is clicked, to pick which account screen opens.
    val weberIdRequiredError by model.loginRequiredState.collectAsState(false)
    val showChatButton by model.adaSupportedState.collectAsState(false)

    Scaffold(
        topBar = { AppBar(stringResource(R.string.settings_title_app_settings), onBack = backClicked) },
        floatingActionButton = {
            if (showChatButton) {
                // Hidden on the first frame because the default is false, and shown only once
                // adaSupportedState emits true.
                AdaSupportFloatingActionButton(showAdaSupport)
            }
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimensions.spacingXXL, top = it.calculateTopPadding(), end = dimensions.spacingXXL)
                    .verticalScroll(rememberScrollState())
            ) {
                // The default is false, so the account block and its divider stay hidden until the
                // flow emits true.
                if (showWeberIdFeatures) {
                    WeberIdInSettings(
                        isSignedIn = weberIdLoggedIn,
                        onAccountTeaserButtonClicked = { showWeberIdTeaserScreen() },
                        onAccountDetailsButtonClicked = {
                            if (weberIdRequiredError) {
                                showReAuthenticatePromptScreen()
                            } else {
                                showWeberIdAccountInfoScreen()
                            }
                        }
                    )
                    Divider(modifier = Modifier.padding(top = dimensions.spacingTiny, bottom = dimensions.spacingTiny))
                }
                AppSettings(
                    appVersion = model.appVersion,
                    companionId = companionInfoName.orEmpty(),
                    companionTemperatureState = temperatureUnit,
                    showNotificationsAndPrivacyScreen = showNotificationsAndPrivacyScreen,
                    showAppThemeScreen = showAppThemeScreen,
                    companionTemperatureChanged = model::setTemperatureUnit
                )
                // The divider sits inside this check so an empty appliance list leaves no divider
                // stacked on the one before Support.
                if (displayablePairedAppliances.isNotEmpty()) {
                    Divider(modifier = Modifier.padding(top = dimensions.spacingTiny, bottom = dimensions.spacingTiny))
                    GrillsAndDevices(pairedAppliances = displayablePairedAppliances, onApplianceSelected = onApplianceSelected)
                }
                Divider(modifier = Modifier.padding(top = dimensions.spacingTiny, bottom = dimensions.spacingTiny))
                Support(model.isInstabugEnabled, countryConfig, showContactUs)
            }
        }
    )
}
