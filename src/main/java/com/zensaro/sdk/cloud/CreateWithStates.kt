/*
 * Combines two connection-state flows into one that is true while either latest state is
 * CONNECTED. Nothing is emitted until both flows have emitted once.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal suspend fun Flow<ApplianceController.ConnectionState>.createWithStates(other: Flow<ApplianceController.ConnectionState>): Flow<Boolean> =
    combine(other) { lastState, currentState ->
        lastState == ApplianceController.ConnectionState.CONNECTED || currentState == ApplianceController.ConnectionState.CONNECTED
    }
