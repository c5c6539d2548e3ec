/*
 * Shows a manual mode screen where the user picks a burner intensity on a slider and confirms it
 * with a button. ManualModeScreen puts an app bar above the content. The content keeps the chosen
 * level and a loading flag in remembered state. The slider reports levels back through a callback.
 * Pressing the button sets the flag and passes the level to setManualMode; once the incoming
 * intensity equals that level while loading, the content leaves through backClicked.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.zensaro.common.recipe.fullWidthButton
import com.zensaro.common.widgets.dinText
import com.zensaro.common.widgets.slider.IntensitySliderSettings
import com.zensaro.common.widgets.slider.Slider
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.model.BurnerIntensity
import com.syrerex.connect.R

@Composable
internal fun ManualModeScreen(
  intensity: BurnerIntensity?,
  setManualMode: (intensity: BurnerIntensity?) -> Unit,
  backClicked: () -> Unit,
) {
  Surface(
    modifier = Modifier.fillMaxSize(),
  ) {
    Column {
      AppBar(
        title = stringResource(R.string.manual_mode_primitive_title),
        onBackClicked = backClicked,
      )
      ManualModeScreenContent(
        intensity = intensity,
        backClicked = backClicked,
        setManualMode = setManualMode,
      )
    }
  }
}

@Composable
fun ManualModeScreenContent(
  intensity: BurnerIntensity?,
  backClicked: () -> Unit,
  setManualMode: (intensity: BurnerIntensity?) -> Unit,
) {
  val sliderSettings = IntensitySliderSettings.createDefault()
  val setLevelLoading = remember { mutableStateOf(false) }
  // Starts at the default initial level, so pressing the button without moving the slider sends
  // that level.
  val savedIntensity = remember { mutableStateOf(sliderSettings.initialLevel) }
  // The requested level has been applied: leave the screen
  if (intensity != null && savedIntensity.value == intensity && setLevelLoading.value) {
    // Clearing the flag first stops a later recomposition with the same intensity from calling
    // backClicked a second time.
    setLevelLoading.value = false
    backClicked()
  }
  val dimensions = AppTheme.dimensions
  Column(
    modifier =
      Modifier.fillMaxWidth().padding(start = dimensions.padding, end = dimensions.padding),
  ) {
    // The callback ignores null, so a null level leaves savedIntensity at its last value.
    LevelSlider(
      sliderSettings = sliderSettings,
      modifier = Modifier.weight(1F),
      intensity = intensity,
      setManualModeLevel = { intensity ->
        intensity?.let { savedIntensity.value = it }
      },
    )
    // The button gets the state object itself, so it reads the flag from the press until the
    // applied intensity matches.
    fullWidthButton(
      buttonLabel = R.string.manual_mode_set_level_btn,
      modifier = Modifier.fillMaxWidth().padding(vertical = dimensions.padding),
      onClick = {
        setLevelLoading.value = true
        setManualMode(savedIntensity.value)
      },
      loading = setLevelLoading,
    )
  }
}

@Composable
fun LevelSlider(
  modifier: Modifier = Modifier,
  intensity: BurnerIntensity?,
  sliderSettings: IntensitySliderSettings,
  setManualModeLevel: (BurnerIntensity?) -> Unit,
) {
  val dimensions = AppTheme.dimensions
  Column(modifier = modifier.wrapContentHeight(Alignment.Bottom)) {
    // With no current intensity, the thumb starts at the settings' initial level; whenever the
    // thumb content composes, its level goes through setManualModeLevel, which is how the chosen
    // level reaches savedIntensity.
    Slider(
      modifier = Modifier.fillMaxWidth().padding(vertical = dimensions.extraExtraExtraLarge),
      stepSize = sliderSettings.stepLevel,
      value = (intensity ?: sliderSettings.initialLevel).level,
      min = sliderSettings.minLevel.level,
      max = sliderSettings.maxLevel.level,
      3,
      1,
      thumbContent = {
        setManualModeLevel(BurnerIntensity.fromLevel(it))
        SliderLevelIndicatorLabel(95.sp, it)
      },
      content = { dinText(stringResource(R.string.manual_mode_slider_tip_message)) },
    )
  }
}

/**
 * Draws the level number as text at the given size; LevelSlider passes 95.sp.
 */
@Composable fun SliderLevelIndicatorLabel(fontSize: TextUnit, value: Int) = dinText(value.toString(), fontSize = fontSize)
