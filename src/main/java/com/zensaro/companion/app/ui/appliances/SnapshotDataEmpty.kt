package com.zensaro.companion.app.ui.appliances

import com.syrerex.cookhistory.SessionSnapshots
import kotlinx.coroutines.flow.Flow

/**
 * Emits, for each snapshot set, whether it is empty.
 */
fun Flow<SessionSnapshots>.isSnapshotDataEmpty(): Flow<Boolean> = SnapshotEmptyFlow(this)
