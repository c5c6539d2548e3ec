/*
 * Allows session creation only for ACTIVE, ACTIVE_FIXED or COMPLETE states; null or any other
 * state returns false.
 */
package com.syrerex.recipe

import com.syrerex.model.SessionState

fun canCreateSession(state: SessionState?): Boolean {
    return isEligibleState(state)
}

private fun isEligibleState(sessionState: SessionState?): Boolean = when (sessionState) {
    SessionState.ACTIVE -> true
    SessionState.ACTIVE_FIXED -> true
    SessionState.COMPLETE -> true
    else -> false
}
