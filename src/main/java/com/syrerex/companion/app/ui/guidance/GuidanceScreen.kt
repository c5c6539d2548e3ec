/*
 * Shows the list of guidance cards and a per-card "more" bottom sheet whose actions are routed to
 * the caller's callbacks. GuidanceCards passes card state and chart data to GuidanceTileItems.
 * When a card's menu is tapped, the card is stored in selectedCardData and the sheet is opened.
 * Inside the sheet, guidanceMoreMenuOptionsFor turns that card into a menu option set. Each action
 * then hides the sheet and calls a callback using data cast from the stored card.
 */
package com.syrerex.companion.app.ui.guidance

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.syrerex.appliance.fromApplianceInfo
import com.syrerex.common.guidance.GuidanceCardData
import com.syrerex.common.guidance.ProbeGuidanceCardData
import com.syrerex.common.guidance.SessionGuidanceCardData
import com.syrerex.common.guidance.TextCardData
import com.syrerex.common.guidance.TimerGuidanceCardData
import com.syrerex.common.guidance.GuidanceTileItems
import com.syrerex.companion.app.ui.appliances.grillmode.ApplianceGraphData
import com.syrerex.companion.app.ui.helpers.DefaultUiPrimitive
import com.syrerex.companion.app.ui.recipe.CardMoreBottomSheet
import com.syrerex.companion.app.ui.recipe.GuidanceMoreMenuOptions
import com.syrerex.model.CookTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.RecipeSession
import java.time.Clock
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GuidanceCards(
  guidanceCards: State<List<GuidanceCardData>>,
  applianceGraphDataState: State<ApplianceGraphData>,
  temperatureUnit: TemperatureUnit,
  clock: Clock,
  endRecipe: (RecipeSession) -> Unit,
  cancelCooking: (String, CookTarget) -> Unit,
  restartTimer: (String, CookTarget, Int) -> Unit,
  completeCookSession: (RecipeSession) -> Unit,
  onRecipeSelected: (String) -> Unit,
  onRecipeRestart: (String, ProbeTarget?) -> Unit,
  onCookTargetSelected: (CookTarget) -> Unit,
  onAddRecipe: (String) -> Unit,
  onOpenDonenessGuide: (String) -> Unit,
  onProbeSelected: (ProbeTarget) -> Unit,
  onPrimitiveSelected: (DefaultUiPrimitive) -> Unit,
) {
  // Saved across recreation, unlike selectedCardData, so after a configuration change this flag
  // could come back true while the selected card has been lost.
  var showingBottomSheet by rememberSaveable { mutableStateOf(false) }
  val cardBottomSheetState = rememberModalBottomSheetState()
  val coroutineScope = rememberCoroutineScope()
  // Plain remember: holds the card whose menu was last tapped, and stays null until a menu is
  // tapped.
  var selectedCardData: GuidanceCardData? by remember { mutableStateOf(null) }
  // Runs once on first composition. It clears a restored true flag and hides the sheet, so a sheet
  // is never reopened with a null selected card.
  LaunchedEffect(Unit) {
    showingBottomSheet = false
    cardBottomSheetState.hide()
  }

  // Card menu taps set the selected card before showing the sheet, because the sheet content reads
  // selectedCardData on its first composition.
  GuidanceTileItems(
    clock = clock,
    cards = guidanceCards.value,
    probeTargetChartData = applianceGraphDataState.value.probeTargetChartData,
    temperatureUnit = temperatureUnit,
    onRecipeSelected = { session -> onRecipeSelected(session.sessionId) },
    onMenuSelected = { cardData ->
      selectedCardData = cardData
      showingBottomSheet = true
      coroutineScope.launch { cardBottomSheetState.show() }
    },
    onRestCountDownComplete = { session -> completeCookSession(session) },
    onRemoveRecipe = { session -> endRecipe(session) },
    onProbeSelected = { probeTargetInfo ->
      onCookTargetSelected(probeTargetInfo.target)
      onProbeSelected(probeTargetInfo.target)
    },
  )

  // The sheet is composed only while the flag is true, so dismissing it removes it from
  // composition.
  if (showingBottomSheet) {
    ModalBottomSheet(
      onDismissRequest = { showingBottomSheet = false },
      modifier = Modifier.fillMaxWidth().wrapContentHeight(),
      sheetState = cardBottomSheetState,
    ) {
      // Safe casts give null for every other card type. An action therefore does nothing when the
      // stored card is not of the type it expects; for example, a timer action on a probe card is
      // a no-op.
      val sessionGuidanceCardData = selectedCardData as? SessionGuidanceCardData
      val probeGuidanceCardData = selectedCardData as? ProbeGuidanceCardData
      val timerGuidanceCardData = selectedCardData as? TimerGuidanceCardData
      // Hides the sheet, then runs the chosen action right away
      val closeBottomSheet: (() -> Unit) -> Unit = { action ->
        coroutineScope.launch { cardBottomSheetState.hide() }.invokeOnCompletion {
          // The flag is cleared only if hiding actually finished. If the hide coroutine was
          // cancelled and the sheet is still visible, the flag stays true so the sheet stays
          // composed.
          if (!cardBottomSheetState.isVisible) {
            showingBottomSheet = false
          }
        }
        action()
      }
      // Picks which menu entries CardMoreBottomSheet shows. The lambdas below are passed
      // positionally, so their order must match that function's parameter order.
      val guidanceMoreMenuOptions = guidanceMoreMenuOptionsFor(selectedCardData)
      CardMoreBottomSheet(
        guidanceMoreMenuOptions,
        {
          // Restarting reuses the session's recipe id. The cook target is passed only when it is a
          // ProbeTarget, otherwise null.
          closeBottomSheet {
            sessionGuidanceCardData?.session?.let { session ->
              val probeTarget = session.cookTarget as? ProbeTarget
              onRecipeRestart(session.recipe.id, probeTarget)
            }
          }
        },
        {
          closeBottomSheet {
            sessionGuidanceCardData?.session?.let { endRecipe(it) }
          }
        },
        {
          // The target is selected before the primitive, so the temperature-alert screen opens for
          // this probe's target.
          closeBottomSheet {
            probeGuidanceCardData?.let { cardData ->
              onCookTargetSelected(cardData.probeTargetInfo.target)
              onPrimitiveSelected(DefaultUiPrimitive.TEMP_ALERT)
            }
          }
        },
        {
          closeBottomSheet {
            probeGuidanceCardData?.let { cardData ->
              onCookTargetSelected(cardData.probeTargetInfo.target)
              onPrimitiveSelected(DefaultUiPrimitive.RANGE_ALERT)
            }
          }
        },
        {
          closeBottomSheet {
            // The recipe is added for the probe target in its text form, not for the card id.
            probeGuidanceCardData?.let { onAddRecipe(it.probeTargetInfo.target.toText()) }
          }
        },
        {
          closeBottomSheet {
            probeGuidanceCardData?.let { cardData ->
              onCookTargetSelected(cardData.probeTargetInfo.target)
              onPrimitiveSelected(DefaultUiPrimitive.TEMP_ALERT)
            }
          }
        },
        {
          closeBottomSheet {
            // Cancelling needs both the card id and the probe target.
            probeGuidanceCardData?.let { cancelCooking(it.id, it.probeTargetInfo.target) }
          }
        },
        {
          closeBottomSheet {
            probeGuidanceCardData?.let { cardData ->
              onCookTargetSelected(cardData.probeTargetInfo.target)
              onPrimitiveSelected(DefaultUiPrimitive.RANGE_ALERT)
            }
          }
        },
        {
          closeBottomSheet {
            probeGuidanceCardData?.let { cancelCooking(it.id, it.probeTargetInfo.target) }
          }
        },
        {
          closeBottomSheet {
            timerGuidanceCardData?.let { cardData ->
              onCookTargetSelected(cardData.timerTargetInfo.target)
              onPrimitiveSelected(DefaultUiPrimitive.SET_TIMER)
            }
          }
        },
        {
          closeBottomSheet {
            timerGuidanceCardData?.let { cancelCooking(it.id, it.timerTargetInfo.target) }
          }
        },
        {
          closeBottomSheet {
            // The duration is converted to whole seconds by integer division, so 90500 ms restarts
            // at 90 s and the leftover 500 ms is dropped.
            timerGuidanceCardData?.let { cardData ->
              restartTimer(
                cardData.id,
                cardData.timerTargetInfo.target,
                (cardData.timerTargetInfo.durationMs / 1000).toInt(),
              )
            }
          }
        },
        {
          closeBottomSheet {
            probeGuidanceCardData?.let { onOpenDonenessGuide(it.probeTargetInfo.target.toText()) }
          }
        },
        { closeBottomSheet {} },
      )
    }
  }
}

/**
 * Maps the selected card to a menu option set by its runtime type. Null or any unlisted type falls
 * through to OTHER_RECIPE_SESSION.
 */
private fun guidanceMoreMenuOptionsFor(
  selectedRecipeCardData: GuidanceCardData?
): GuidanceMoreMenuOptions =
  when (selectedRecipeCardData) {
    is ProbeGuidanceCardData -> {
      // The appliance is resolved here but only consulted when the probe has no target
      // temperature.
      val guidingAppliance = selectedRecipeCardData.applianceInfo.fromApplianceInfo()
      val chartData = selectedRecipeCardData.probeTargetInfo
      // A single target temperature gives ADJUST_TEMP, a range gives ADJUST_TEMP_RANGE, and null
      // (no target yet) branches on the appliance kind.
      when (chartData.targetTemp) {
        is Temperature -> GuidanceMoreMenuOptions.ADJUST_TEMP
        is TemperatureRange -> GuidanceMoreMenuOptions.ADJUST_TEMP_RANGE
        null -> {
          // No target set yet
          if (guidingAppliance.isConnectHub()) {
            GuidanceMoreMenuOptions.ADD_TEMP_RANGE_RECIPE
          } else {
            GuidanceMoreMenuOptions.ADD_TEMP_OR_RECIPE
          }
        }
      }
    }
    is SessionGuidanceCardData -> {
      val recipeSession = selectedRecipeCardData.session
      // The checks run in order, so a recipe that is both classic and primitive/unknown yields
      // CLASSIC_RECIPE_SESSION.
      when {
        recipeSession.recipe.isClassicGuidance -> GuidanceMoreMenuOptions.CLASSIC_RECIPE_SESSION
        recipeSession.recipe.isPrimitiveOrUnknownGuidance -> GuidanceMoreMenuOptions.PRIMITIVE_RECIPE_SESSION
        else -> GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION
      }
    }
    is TimerGuidanceCardData -> GuidanceMoreMenuOptions.ADJUST_TIMER
    // Don't show more menu options for text cards
    is TextCardData -> GuidanceMoreMenuOptions.NONE

    else -> GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION
  }
