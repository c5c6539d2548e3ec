/*
 * Pulls ANR records out of the operating system's exit history and queues them for syncing, but
 * only when ANR v2 is enabled and capture is allowed for the context. It keeps exit infos that
 * pass both isReasonSix and isImportance100 and whose timestamp is not already in the migrated
 * list. It then turns each one that has a trace stream into an incident for AnrSyncer. The stored
 * last migration time decides which exit infos are read, and it is reset to now after each run
 * that does not throw.
 */
package app.anr3

import android.content.Context
import anr.AnrIncident
import app.anr2.ConfigurationsProvider
import app.anrstate.AnrStateStore
import app.anrsync.AnrSyncer
import app.core.result.logFailure
import app.core.result.logVerbose
import app.feedback2.ExitInfoProvider
import app.feedback2.OsExitInfo
import app.feedback2.isImportance100
import app.feedback2.isReasonSix
import app.identity.Token
import app.screenshot.state.ErrorReporter
import com.instabug.library.model.State
import com.instabug.library.util.TimeUtils
import crashreport.MigrationConfig

class EarlyAnrCapturer(
    private val configurationsProvider: ConfigurationsProvider,
    private val infoExtractor: ExitInfoProvider
) : AnrCaptureTask {


    override fun captureEarlyAnrs(ctx: Context, migratedAnrsTimestamps: List<Long>) {
        // Any exception in the chain or in the time update is logged by logFailure and skips
        // updateMigrationTime, so the next run reads from the old migration time again.
        runCatching {
            infoExtractor
                .takeIf { configurationsProvider.isAnrV2Enabled }
                ?.takeIf { ErrorReporter.isCaptureAllowed(ctx) }
                ?.also { _ -> logVerbose("$TAG -> getting exit info") }
                ?.fetchExitInfos(ctx)
                ?.also { logVerbose("$TAG -> filtering exit info list $it") }
                ?.filter { it.isReasonSix() && it.isImportance100() }
                ?.filter { !migratedAnrsTimestamps.contains(it.timestamp) }
                ?.mapNotNull { it.parseAnr(ctx) }
                ?.forEach { AnrSyncer.add(it) }
            // This runs even when the chain stopped early at a null, for example when ANR v2 is
            // disabled. So the next run only reads exit infos recorded after this moment.
            updateMigrationTime()
        }.logFailure("$TAG -> something went wrong while capturing early anr", true)
    }

    // Without a recorded migration time only the latest few exit infos are read.
    private fun ExitInfoProvider.fetchExitInfos(ctx: Context): List<OsExitInfo>? =
        if (isMigrationTimeDefault()) getLatestExitInfos(ctx, ANRS_COUNT_LIMIT)
        else this.getExitInfosSince(ctx, configurationsProvider.lastMigrationTime)?.infoList

    /**
     * The configured default value stands for "no migration recorded yet"; the verbose log is
     * written only when the values match, and apply keeps the Boolean as the result.
     */
    private fun isMigrationTimeDefault() = configurationsProvider.lastMigrationTime.equals(MigrationConfig.anrMigrationTime.second.toLong()).apply {
        takeIf { this }?.let { logVerbose("$TAG -> last migration time is ${configurationsProvider.lastMigrationTime}") }
    }


    /**
     * Parses an ANR (Application Not Responding) from the exit information (OsExitInfo).
     *
     * @param ctx The context used to capture the state and build the incident.
     * @return The parsed [AnrIncident], or null if there is no trace stream.
     */
    private fun OsExitInfo.parseAnr(ctx: Context): AnrIncident? {
        // traceStream is a function, so the stream is opened here; a null result makes mapNotNull
        // drop this exit info.
        val anrStream = traceStream.invoke()
        if (anrStream != null) {
            logVerbose("$TAG -> found Anr $this and added for sync ")
            // A fresh State is built for this context and filled by AnrStateStore before it is
            // handed to the builder.
            val state = State.V(ctx)
            AnrStateStore.populate(state)
            return AnrIncident.Builder().build(
                ctx = ctx,
                anrStream = anrStream,
                state = state,
                wrappedToken = Token.Factory.createOrDefault(),
                errorMessage = description
            )
        }
        return null
    }

    private fun updateMigrationTime() {
        configurationsProvider.lastMigrationTime = TimeUtils.currentTimeMillis()
    }

    companion object {
        private const val TAG = "ANRs-V2"
        /**
         * This is the number of exit infos read when no migration time has been recorded.
         */
        private const val ANRS_COUNT_LIMIT = 5
    }


}
