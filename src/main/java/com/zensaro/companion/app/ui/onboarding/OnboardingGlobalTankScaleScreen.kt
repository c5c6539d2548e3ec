/*
 * Wraps GlobalTankScaleScreen as a full-screen onboarding step and ends the step early when the
 * tank scale is unsupported or canSyncToAppliance accepts the current fill and tare weights. Both
 * checks read state collected from the shared FuelTankViewModel, and the wrapped screen's
 * navigation also ends the step.
 */
package com.zensaro.companion.app.ui.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.companion.app.ui.settings.FuelTankViewModel
import com.zensaro.companion.app.ui.settings.GlobalTankScaleScreen
import com.zensaro.companion.app.ui.settings.canSyncToAppliance
import com.zensaro.model.UnitMass
import org.lighthousegames.logging.logging

private val log = logging()

/**
 * Onboarding step for global tank weights, built on [GlobalTankScaleScreen].
 */
@Composable
fun OnboardingGlobalTankScaleScreen(
  applianceId: String,
  model: FuelTankViewModel = hiltViewModel(),
  onFinished: () -> Unit,
  onSkip: () -> Unit,
  backClicked: () -> Unit,
) {
  // Starts as true so the step is not finished before the model emits its first real value.
  val tankScaleSupported by model.tankScaleSupported.collectAsState(initial = true)
  // A missing weight counts as zero mass for the check below.
  val fillWeight = model.fillWeight.collectAsState().value ?: UnitMass(0.0)
  val tareWeight = model.tareWeight.collectAsState().value ?: UnitMass(0.0)

  if (!tankScaleSupported) {
    LaunchedEffect(Unit) { onFinished() }
  }
  if (canSyncToAppliance(fillWeight, tareWeight)) {
    LaunchedEffect(Unit) { onFinished() }
  }

  GlobalTankScaleScreen(
    applianceId = applianceId,
    model = model,
    onBackClicked = backClicked,
    onNavigateTo = onFinished,
    forceFullScreen = true,
  )
}
