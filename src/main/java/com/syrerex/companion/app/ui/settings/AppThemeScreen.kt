/*
 * Shows a settings screen where the user either follows the device's light or dark mode or picks
 * one mode explicitly. AppThemeScreen collects the view model's theme flow and hands the value,
 * plus the view model's update method as the callback, to AppThemeScreenContent. The content
 * resolves the stored value through currentAppTheme, so while the device setting is followed the
 * radio matching the device's current mode is marked but disabled and dimmed. Every user action
 * reports a CompanionTheme through the one callback and never changes local state, so the screen
 * only updates when the flow emits again.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontStyle
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.WeberSwitchItem
import com.syrerex.connect.R
import com.syrerex.settings.CompanionTheme

/**
 * App Theme Settings screen
 */
@Composable
fun AppThemeScreen(backClicked: () -> Unit, viewModel: SettingsViewModel = hiltViewModel<SettingsViewModel, SettingsViewModel.Factory> { it.create(null) }) {
  // Until the flow emits its first value, the screen renders as if the device setting is followed.
  val status by viewModel.themeSetting.collectAsState(initial = CompanionTheme.SYSTEM_SETTINGS)
  Surface(modifier = Modifier.fillMaxSize()) {
    Column {
      AppBar(
        title = stringResource(R.string.settings_app_theme),
        onBack = { backClicked() },
      )
      AppThemeScreenContent(
        theme = status,
        onThemeSelected = viewModel::updateUserSelectedTheme,
      )
    }
  }
}

/**
 * The bulk of the screen layout etc.
 */
@Composable
internal fun AppThemeScreenContent(theme: CompanionTheme, onThemeSelected: (CompanionTheme) -> Unit) {
  // Never SYSTEM_SETTINGS: with SYSTEM_SETTINGS stored and the device in dark mode this is
  // DARK_MODE, which drives the radio selection below.
  val appTheme = currentAppTheme(theme)

  Column(
    modifier = Modifier
      .padding(horizontal = AppTheme.dimensions.padding)
      .verticalScroll(rememberScrollState()),
  ) {
    SystemThemeSwitch(
      theme = theme,
      onToggle = {
        if (theme == CompanionTheme.SYSTEM_SETTINGS) {
          // Turning the switch off stores the resolved mode rather than a fixed default, so on a
          // dark device DARK_MODE is saved and the look does not change at the moment of
          // switching.
          onThemeSelected(appTheme)
        } else {
          // Any explicit mode, light or dark, turns back into following the device when the switch
          // is turned on.
          onThemeSelected(CompanionTheme.SYSTEM_SETTINGS)
        }
      },
    )
    Spacer(modifier = Modifier.height(AppTheme.dimensions.verticalSpacing))
    // Uses the same comparison as the enabled flags below, so the dimming always matches whether
    // the radios accept input.
    val alpha = if (theme != CompanionTheme.SYSTEM_SETTINGS) ContentAlpha.high else ContentAlpha.disabled
    Column(modifier = Modifier.alpha(alpha)) {
      UserAppThemeRadioSelection(
        labelRes = R.string.settings_app_theme_light,
        enabled = theme != CompanionTheme.SYSTEM_SETTINGS,
        selected = appTheme == CompanionTheme.LIGHT_MODE,
        onClick = {
          if (theme != CompanionTheme.SYSTEM_SETTINGS && theme != CompanionTheme.LIGHT_MODE) {
            // The guard skips the callback when this mode is already stored or the device setting
            // is followed, so repeat taps save nothing.
            onThemeSelected(CompanionTheme.LIGHT_MODE)
          }
        },
        tag = "btn-radioLightTheme",
      )
      Spacer(modifier = Modifier.height(AppTheme.dimensions.verticalSpacing))
      UserAppThemeRadioSelection(
        labelRes = R.string.settings_app_theme_dark,
        enabled = theme != CompanionTheme.SYSTEM_SETTINGS,
        selected = appTheme == CompanionTheme.DARK_MODE,
        onClick = {
          if (theme != CompanionTheme.SYSTEM_SETTINGS && theme != CompanionTheme.DARK_MODE) {
            onThemeSelected(CompanionTheme.DARK_MODE)
          }
        },
        tag = "btn-radioDarkTheme",
      )
    }
  }
}

/**
 * Switch to toggle following system theme settings.
 */
@Composable
private fun SystemThemeSwitch(theme: CompanionTheme, onToggle: () -> Unit) {
  WeberSwitchItem(
    nameResId = R.string.settings_app_theme_device_settings,
    subtitleResId = R.string.app_theme_device_settings_description,
    checked = theme == CompanionTheme.SYSTEM_SETTINGS,
    onCheckedChange = { onToggle() },
    switchDescription = "btn-systemThemeSwitch",
  )
}

/**
 * Radio button row to select the light or dark theme.
 */
@Composable
private fun UserAppThemeRadioSelection(
  modifier: Modifier = Modifier,
  labelRes: Int,
  selected: Boolean,
  enabled: Boolean,
  tag: String,
  onClick: () -> Unit,
) {
  Row(
    modifier = modifier.clickable(enabled = enabled, onClick = { onClick() }),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
      text = stringResource(id = labelRes),
      modifier = Modifier.weight(1f),
      style = AppTheme.typography.body.copy(fontStyle = FontStyle.Normal),
    )
    RadioButton(
      selected = selected,
      onClick = onClick,
      modifier = Modifier.semantics {
        // Exposes the test tag as a resource id so UI automation tools outside Compose can find
        // the radio.
        testTagsAsResourceId = true
        testTag = tag
      },
      enabled = enabled,
      colors = RadioButtonDefaults.colors(selectedColor = AppTheme.colors.primary),
    )
  }
}

/**
 * Resolves [CompanionTheme.SYSTEM_SETTINGS] to the light or dark theme the system currently uses.
 */
@Composable
fun currentAppTheme(theme: CompanionTheme): CompanionTheme {
  return if (theme == CompanionTheme.SYSTEM_SETTINGS) {
    // isSystemInDarkTheme is read during composition, so a change of the device mode recomposes
    // callers and updates the resolved theme.
    if (isSystemInDarkTheme()) CompanionTheme.DARK_MODE else CompanionTheme.LIGHT_MODE
  } else {
    theme
  }
}
