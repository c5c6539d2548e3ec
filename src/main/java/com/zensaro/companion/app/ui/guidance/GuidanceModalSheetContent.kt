/*
 * Builds the bottom-sheet content for the guidance card held in the shared selected state, which
 * the more button in GuidanceScreenBody sets before showing the sheet. Each call reads the
 * selection, casts it to the session, probe and timer card types, and passes one action object per
 * menu entry to the recipe sheet composable. The menu options are computed from the same
 * selection. The scope and sheet state go into every action except the suspend entry, which is a
 * fixed no-op.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zensaro.companion.app.ui.recipe.GuidanceCardMoreBottomSheetContent
import kotlinx.coroutines.CoroutineScope

// Content of the "more" bottom sheet for the currently selected guidance card.
internal class GuidanceModalSheetContent(
  private val selected: MutableState<GuidanceCardData?>,
  private val scope: CoroutineScope,
  private val onSessionClick: (String) -> Unit,
  private val sheetState: ModalBottomSheetState,
  private val onSessionStart: (String) -> Unit,
  private val onProbeClick: (String, String) -> Unit,
  private val onProbeAdd: (String, String) -> Unit,
  private val onProbeRemove: (String, String) -> Unit,
  private val onProbeTempAdjust: (String, String) -> Unit,
  private val onProbeRangeAdjust: (String, String) -> Unit,
  private val onTimerClick: (String, String, Int) -> Unit) : @Composable ColumnScope.() -> Unit {

  @Composable
  override fun invoke(sheetScope: ColumnScope) {
    // A cast that does not match the card's type, or a null selection, yields null, and that null
    // is handed to the actions built from it.
    val sessionData = selected.value as? SessionGuidanceCardData
    val probeData = selected.value as? ProbeGuidanceCardData
    val timerData = selected.value as? TimerGuidanceCardData
    // isVisible is always true here, so what the sheet offers depends only on moreMenuOptions for
    // the current selection.
    GuidanceCardMoreBottomSheetContent(
      isVisible = true,
      menuOptions = moreMenuOptions(selected.value),
      onShowSession = ShowSessionAction(sessionData, scope, onSessionClick, sheetState),
      onStartSession = StartSessionAction(sessionData, scope, onSessionStart, sheetState),
      onSuspendSession = SuspendSessionNoOp,
      onShowProbe = ShowProbeAction(scope, sheetState, probeData, onProbeClick),
      onAddProbe = AddProbeAction(scope, sheetState, probeData, onProbeAdd),
      onRemoveProbe = RemoveProbeAction(scope, sheetState, probeData, onProbeRemove),
      onStartProbe = StartProbeAction(scope, sheetState, probeData, onProbeClick),
      onProbeTempAlert = ProbeTempAlertAction(scope, probeData, sheetState, onProbeTempAdjust),
      onSetProbeAlert = SetProbeAlertAction(scope, sheetState, probeData, onProbeAdd),
      onUpdateProbeAlert = UpdateProbeAlertAction(scope, probeData, sheetState, onProbeTempAdjust),
      onShowTimer = ShowTimerAction(scope, sheetState, timerData, onProbeRangeAdjust),
      onStartTimer = StartTimerAction(scope, timerData, sheetState, onProbeTempAdjust),
      onRemoveTimer = RemoveTimerAction(scope, timerData, sheetState, onTimerClick)
    )
  }
}
