/*
 * Three constants that tell apart the sources of a probe selection.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

enum class ProbeSelectionSource {
  PROMPT_BEFORE_ALERT_SCREEN,
  UPDATE_FROM_ALERT_SCREEN,
  PROBE_SELECTED,
}
