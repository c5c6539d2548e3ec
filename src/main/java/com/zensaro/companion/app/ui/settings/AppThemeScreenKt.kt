/*
 * Renders the app theme settings screen, where the user either follows the device's dark mode
 * setting or picks light or dark by hand. The theme comes from the view model's themeFlow, and
 * every choice goes back through updateUserSelectedTheme, so the screen only changes once the flow
 * emits the new value. currentAppTheme turns SYSTEM_SETTINGS into the concrete light or dark mode
 * the device is showing. The radio buttons therefore show the effective theme even while disabled.
 * Turning the switch off keeps that effective theme as the stored choice.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontStyle
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.common.theme.SecondaryTextColor
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.settings.CompanionTheme
import com.syrerex.connect.R

@Composable
fun AppThemeScreen(
    backClicked: () -> Unit,
    model: SettingsViewModel = hiltViewModel()
) {
    // Until the flow emits, the screen draws with SYSTEM_SETTINGS, so the switch starts checked
    // and the radio buttons start disabled.
    val theme by model.themeFlow.collectAsState(CompanionTheme.SYSTEM_SETTINGS)

    Surface(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column {
            AppBar(
                title = stringResource(R.string.settings_app_theme),
                onBackClick = { backClicked() }
            )
            // Passing the method reference sends each selection straight to the view model, and no
            // local state is kept here.
            AppThemeScreenContent(
                theme = theme,
                onThemeSelected = model::updateUserSelectedTheme
            )
        }
    }
}

@Composable
private fun AppThemeScreenContent(
    theme: CompanionTheme,
    onThemeSelected: (CompanionTheme) -> Unit
) {
    // With SYSTEM_SETTINGS on a device in dark mode this resolves to DARK_MODE, so the dark radio
    // button shows as selected but dimmed.
    val appTheme = currentAppTheme(theme)

    Column(
        modifier = Modifier
            .padding(horizontal = AppTheme.dimensions.screenPadding)
            .verticalScroll(rememberScrollState())
    ) {
        // The switch flips between following the device and a fixed choice. When turning it off,
        // the stored choice is the currently effective mode, so the screen looks the same at
        // first. For example, a device in dark mode gives DARK_MODE.
        SystemThemeSwitch(
            theme = theme,
            onClick = {
                if (theme == CompanionTheme.SYSTEM_SETTINGS)
                    onThemeSelected.invoke(appTheme)
                else
                    onThemeSelected.invoke(CompanionTheme.SYSTEM_SETTINGS)
            }
        )
        Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing))
        // The flag is false exactly while the device setting is followed, and it gates both clicks
        // and the radio buttons' own enabled state.
        val enabled = theme != CompanionTheme.SYSTEM_SETTINGS
        // The manual choices are dimmed while the device setting is followed
        Column(modifier = Modifier.alpha(if (enabled) ContentAlpha.high else ContentAlpha.disabled)) {
            // The click is ignored while the device setting is followed and when light is already
            // chosen, so repeated taps send no redundant update.
            UserAppThemeRadioSelection(
                textRes = R.string.settings_app_theme_light,
                selected = appTheme == CompanionTheme.LIGHT_MODE,
                enabled = enabled,
                testTag = "btn-radioLightTheme",
                onClick = {
                    if (theme != CompanionTheme.SYSTEM_SETTINGS &&
                        theme != CompanionTheme.LIGHT_MODE
                    ) {
                        onThemeSelected.invoke(CompanionTheme.LIGHT_MODE)
                    }
                }
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing))
            // This mirrors the light option: nothing is sent while following the device or when
            // dark is already stored.
            UserAppThemeRadioSelection(
                textRes = R.string.settings_app_theme_dark,
                selected = appTheme == CompanionTheme.DARK_MODE,
                enabled = enabled,
                testTag = "btn-radioDarkTheme",
                onClick = {
                    if (theme != CompanionTheme.SYSTEM_SETTINGS &&
                        theme != CompanionTheme.DARK_MODE
                    ) {
                        onThemeSelected.invoke(CompanionTheme.DARK_MODE)
                    }
                }
            )
        }
    }
}

/**
 * The opt-in covers testTagsAsResourceId. The switch's new checked value is discarded, and onClick
 * decides the target from the current theme instead.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SystemThemeSwitch(
    theme: CompanionTheme,
    onClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight pushes the switch to the end of the row. Merging descendants makes
        // accessibility services read the title and description as one node.
        Column(modifier = Modifier.weight(1f).semantics(mergeDescendants = true) { }) {
            Text(
                text = stringResource(R.string.settings_app_theme_device_settings),
                style = AppTheme.typography.itemTitle.copy(fontStyle = FontStyle.Normal)
            )
            Text(
                text = stringResource(R.string.app_theme_device_settings_description),
                modifier = Modifier.align(Alignment.Start),
                style = AppTheme.typography.itemDescription.copy(
                    color = SecondaryTextColor,
                    fontStyle = FontStyle.Normal
                )
            )
        }
        // Checked is derived from the theme rather than kept locally, so the switch moves only
        // after the flow reflects the change. The thumb uses the accent color in both states, and
        // only the track color shows on or off.
        Switch(
            checked = theme == CompanionTheme.SYSTEM_SETTINGS,
            onCheckedChange = {
                onClick.invoke()
            },
            modifier = Modifier
                .semantics {
                    // Exposing test tags as resource ids lets UI automation tools outside Compose
                    // find the switch by its tag.
                    testTagsAsResourceId = true
                    testTag = "btn-systemThemeSwitch"
                },
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppTheme.colors.accent,
                checkedTrackColor = AppTheme.colors.accentTrack,
                uncheckedThumbColor = AppTheme.colors.accent,
                uncheckedTrackColor = AppTheme.colors.uncheckedTrack
            )
        )
    }
}

/**
 * The row and the radio button call the same onClick under the same enabled flag, so tapping the
 * label acts like tapping the button.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private  fun UserAppThemeRadioSelection(
    modifier: Modifier = Modifier,
    textRes: Int,
    selected: Boolean,
    enabled: Boolean,
    testTag: String,
    onClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clickable(
                enabled = enabled,
                onClick = { onClick() }
            )
    ) {
        Text(
            text = stringResource(textRes),
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.itemTitle.copy(fontStyle = FontStyle.Normal)
        )
        RadioButton(
            selected = selected,
            onClick = onClick,
            modifier = Modifier
                .semantics {
                    testTagsAsResourceId = true
                    // The this qualifier is needed because the parameter named testTag shadows the
                    // semantics property of the same name.
                    this.testTag = testTag
                },
            enabled = enabled,
            colors = RadioButtonDefaults.colors(selectedColor = AppTheme.colors.accent)
        )
    }
}

/**
 * This is composable because isSystemInDarkTheme reads the current configuration, so callers
 * recompose when the device switches modes. Any value other than SYSTEM_SETTINGS is returned
 * unchanged.
 */
@Composable
fun currentAppTheme(theme: CompanionTheme): CompanionTheme {
    return if (theme == CompanionTheme.SYSTEM_SETTINGS) {
        when (isSystemInDarkTheme()) {
            true -> CompanionTheme.DARK_MODE
            false -> CompanionTheme.LIGHT_MODE
        }
    } else {
        theme
    }
}
