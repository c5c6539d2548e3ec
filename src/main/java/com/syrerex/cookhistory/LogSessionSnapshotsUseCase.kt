/*
 * Logs cook-session snapshots as CSV text, either for one given appliance or for every paired
 * appliance. invoke moves work to the IO dispatcher and branches on Param. The all-appliances path
 * takes each paired appliance's active session snapshots and hands each set to the same CSV
 * writer. That writer regroups snapshots by id into rows and columns through SnapshotsById and
 * checks for cancellation before and after the regrouping.
 */
package com.syrerex.cookhistory

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.formatInstant
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class LogSessionSnapshotsUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase
) {

    sealed class Param {

        data object AllPairedAppliances : Param()

        data class Specific(val applianceId: String, val snapshots: SessionSnapshots) :
            Param()
    }

    suspend operator fun invoke(param: Param): Unit = withContext(dispatcherProvider.io()) {
        when (param) {
            Param.AllPairedAppliances -> logAllSnapshots()
            is Param.Specific -> logSnapshotsCsv(param.applianceId, param.snapshots)
        }
    }

    private suspend fun logAllSnapshots() {
        // first() reads only the current list, and a null list becomes empty, so nothing is logged
        // for it.
        val applianceList = getPairedApplianceListUseCase.pairedAppliances().first().orEmpty()
        for (appliance in applianceList) {
            // Skip an appliance whose active cook session snapshots aren't available within 5 seconds.
            val snapshots = withTimeoutOrNull(5000L) {
                val applianceRepository = ApplianceRepositories.observe(appliance.id).first()

                // A missing repository or controller ends the block with null, which is then
                // logged with the same warning as a timeout.
                val snapshotsFlow = applianceRepository?.controller?.activeSessionSnapshots
                    ?: return@withTimeoutOrNull null

                snapshotsFlow.first()
            }

            if (snapshots == null) {
                logger.w { "[applianceId=${appliance.id}] Unable to obtain active cook session snapshots" }
            } else {
                logSnapshotsCsv(appliance.id, snapshots)
            }
        }
    }

    private suspend fun logSnapshotsCsv(applianceId: String, snapshots: SessionSnapshots) {
        // ensureActive throws if the coroutine was cancelled, so a cancelled caller stops before
        // the costly regrouping or any logging.
        currentCoroutineContext().ensureActive()

        val snapshotsById = SnapshotsById.from(snapshots)

        currentCoroutineContext().ensureActive()

        val sessionId = snapshots.cookHistorySessionId

        val columnLabel = { column: SnapshotsById.Column -> column.label }

        // A missing snapshot, missing data or null description all give an empty cell, so every
        // row keeps as many fields as the header.
        val cellValue = cellFormatter@{ map: Map<SnapshotsById.Column, DisplayableSnapshot>, c: SnapshotsById.Column ->
            val snapshot = map[c] ?: return@cellFormatter ""
            val data = snapshot.data ?: return@cellFormatter ""
            data.describeData() ?: ""
        }

        logger.i { "[applianceId=$applianceId, session=$sessionId] ---- BEGIN SNAPSHOTS CSV ----" }
        val header = snapshotsById.columns.joinToString(",", transform = columnLabel)
        logger.i { "applianceId,sessionId,bootCount,timeSinceBoot,timestamp,$header" }

        for ((snapshotId, rowMap) in snapshotsById.rows) {
            // Empty rows are skipped because the timestamp is taken from the row's first snapshot,
            // and first() would throw on an empty map.
            if (rowMap.isEmpty()) continue
            val bootCount = snapshotId.bootCount.toString()
            val timeSinceBoot = snapshotId.timeSinceBoot.toMillis().toString()
            val timestamp = rowMap.values.first().timestamp.formatInstant()
            val cells = snapshotsById.columns.joinToString(",") { c -> cellValue(rowMap, c) }
            logger.i { "$applianceId,$sessionId,$bootCount,$timeSinceBoot,$timestamp,$cells" }
        }
        logger.i { "[applianceId=$applianceId, session=$sessionId] ---- END SNAPSHOTS CSV ----" }
    }

    companion object {
        private val logger = logging()
    }
}
