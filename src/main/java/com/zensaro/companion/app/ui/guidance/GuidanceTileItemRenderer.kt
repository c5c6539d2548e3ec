/*
 * Draws the list item at a given index by looking up its card and choosing a composable by the
 * card's type. Probe, session and timer cards go to their show functions along with the clock and
 * the click handlers they use. Image cards get a full-width card with padding from the theme, and
 * text cards show their string resource as plain text.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zensaro.companion.theme.AppTheme
import com.zensaro.model.TemperatureUnit
import com.zensaro.util.exhaustive
import java.time.Clock
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource

// Renders one guidance list item according to the type of its card.
class GuidanceTileItemRenderer(
  private val items: List<GuidanceCardData>,
  private val clock: Clock,
  private val unit: TemperatureUnit,
  private val onProbeClick: (String) -> Unit,
  private val onProbeStart: (String, Int) -> Unit,
  private val onSessionClick: (String) -> Unit,
  private val onSessionStart: (String) -> Unit) : @Composable LazyItemScope.(index: Int) -> Unit {

  @Composable
  override fun invoke(itemScope: LazyItemScope, index: Int) {
    // The index must lie within items; an out-of-range index throws from the list lookup.
    val cardData = items[index]
    when (cardData) {
      is ProbeGuidanceCardData -> {
        showProbeGuidanceCard(clock, unit, cardData, onProbeClick, onProbeStart)
      }
      is SessionGuidanceCardData -> {
        showSessionGuidanceCard(clock, cardData, unit, onSessionClick, onProbeClick, onSessionStart)
      }
      is TimerGuidanceCardData -> {
        // Timer cards receive only the clock and the probe click handler, not the unit.
        showTimerGuidanceCard(clock, cardData, onProbeClick)
      }
      is ImageCardData -> {
        // Image cards take their horizontal padding from the theme dimensions instead of
        // guidanceCardModifier.
        ImageGuidanceCard(
          modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = AppTheme.dimensions.horizontalPadding),
          data = cardData)
      }
      is TextCardData -> {
        Text(stringResource(cardData.textId), modifier = guidanceCardModifier())
      }
    }.exhaustive
  }
}
