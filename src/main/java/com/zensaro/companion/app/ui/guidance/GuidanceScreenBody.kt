/*
 * Draws the guidance screen as a full-size column holding the tiles for the given cards, and
 * connects tile clicks to the screen's callbacks. Session clicks pass on only the session id,
 * while session starts pass the whole session. Probe starts are forwarded unchanged. The more
 * button stores the card in the shared selected state before launching the sheet's show in the
 * given scope.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.RecipeSession
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; the selection and the sheet state are owned by the caller and shared
 * with the sheet content.
 */
internal class GuidanceScreenBody(
  private val clock: Clock,
  private val list: List<GuidanceCardData>,
  private val unit: TemperatureUnit,
  private val timeZoneId: String,
  private val onSessionSelected: (String) -> Unit,
  private val onSessionPassed: (RecipeSession) -> Unit,
  private val onProbeChanged: (String, Int) -> Unit,
  private val scope: CoroutineScope,
  private val selected: MutableState<GuidanceCardData?>,
  private val sheetState: ModalBottomSheetState) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    Column(modifier = Modifier.fillMaxSize()) {
      GuidanceTiles(
        clock = clock,
        cards = list,
        unit = unit,
        timeZoneId = timeZoneId,
        onSessionClick = { session: RecipeSession -> onSessionSelected(session.id) },
        onMoreClick = { session: GuidanceCardData ->
          // Remember the card the sheet is opened for, then show the sheet.
          selected.value = session
          scope.launch { sheetState.show() }
        },
        onSessionStart = { session: RecipeSession -> onSessionPassed(session) },
        onProbeStart = onProbeChanged)
    }
  }
}
