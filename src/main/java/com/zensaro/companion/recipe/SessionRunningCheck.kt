/*
 * Counts ACTIVE, ACTIVE_FIXED and COMPLETE as running, and null or any other state as not running.
 */
package com.zensaro.companion.recipe

import com.syrerex.model.SessionState

fun isSessionRunning(state: SessionState?): Boolean =
  state.isRunningState()

/**
 * This when has no else branch, so a new SessionState constant must be classified here before the
 * code compiles.
 */
private fun SessionState?.isRunningState(): Boolean =
  when (this) {
    null -> {
      false
    }
    SessionState.ACTIVE,
    SessionState.ACTIVE_FIXED,
    SessionState.COMPLETE,
    -> {
      true
    }
    SessionState.UNKNOWN,
    SessionState.IDLE,
    SessionState.PROBED,
    SessionState.PRIMED,
    SessionState.READY,
    SessionState.PAUSED,
    SessionState.ERROR,
    SessionState.PREHEAT,
    -> {
      false
    }
  }
