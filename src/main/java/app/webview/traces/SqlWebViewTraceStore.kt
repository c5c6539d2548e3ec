/*
 * Stores web view traces in the apm_web_view_trace table and reads session ids from apm_ui_traces.
 * Each public method gets the database from the manager and runs one insert, query or delete
 * inside runCatching. On any throwable it logs and reports the error through logError, then
 * returns a fallback: -1 for inserts, null for reads and 0 for deletes.
 */
package app.webview.traces

import android.content.ContentValues
import android.database.Cursor
import app.webview.cache.WebViewCacheContentValuesMapper
import app.webview.cache.WebViewCacheCursorMapper
import app.webview.cache.WebViewCacheModel
import logging.Logger
import mapping.Converter
import logging.ErrorLogger
import storage.Database
import storage.DatabaseManager
import transform.Parser

internal class SqlWebViewTraceStore @JvmOverloads constructor(
    private val databaseManager: DatabaseManager,
    private val logger: Logger,
    private val modelContentValuesMapper: Converter<Pair<WebViewCacheModel, Long>, ContentValues> =
        WebViewCacheContentValuesMapper(),
    private val cursorParser: Parser<Cursor?, MutableList<WebViewCacheModel>> = WebViewCacheCursorMapper(),
) : WebViewTraceStore {
    override fun insertTrace(
        webViewModel: WebViewCacheModel,
        uiTraceId: Long,
    ): Long {
        val database = openDatabase()
        return runCatching {
            // The model and the ui trace id are mapped together into one ContentValues row, and
            // the returned row id goes back to the caller, which treats -1 as a failure.
            database.insert(
                "apm_web_view_trace",
                null,
                modelContentValuesMapper.convert(Pair(webViewModel, uiTraceId)),
            )
        }.onFailure(::logError)
            .getOrDefault(-1L)
    }

    override fun getTracesByUiTraceId(uiTraceId: Long): MutableList<WebViewCacheModel>? {
        val database = openDatabase()
        return runCatching {
            val cursor =
                database.query(
                    "apm_web_view_trace",
                    null,
                    "ui_trace_id = ?",
                    arrayOf(uiTraceId.toString()),
                    null,
                    null,
                    null,
                )
            // The cursor is closed in finally, so it is released even when parsing throws; that
            // throwable then reaches onFailure and the method returns null.
            try {
                cursorParser.transform(cursor)
            } finally {
                cursor?.close()
            }
        }.onFailure(::logError).getOrNull()
    }

    override fun getSessionIdByUiTraceId(uiTraceId: Long): String? {
        val database = openDatabase()
        return runCatching {
            // Returns the session_id of the first matching row, or null when the query gives no
            // cursor, no row or no such column.
            database.query(
                "apm_ui_traces",
                arrayOf("session_id"),
                "id = ?",
                arrayOf(uiTraceId.toString()),
                null,
                null,
                null,
            )?.readSessionId()
        }.onFailure(::logError).getOrNull()
    }

    override fun countTracesBySession(
        sessionId: String,
        limit: Int,
    ): Int {
        // the database is fetched up front; only the delete itself is guarded
        openDatabase()
        return runCatching {
            // Deletes this session's traces beyond the newest limit by id and returns the deleted
            // row count. With limit 3 and five traces with ids 1 to 5, ids 1 and 2 are deleted and
            // 2 is returned.
            openDatabase().delete(
                "apm_web_view_trace",
                buildStaleTraceSelection(),
                arrayOf(sessionId, sessionId, limit.toString()),
            )
        }.onFailure(::logError)
            .getOrDefault(0)
    }

    override fun clearAll() {
        val database = openDatabase()
        runCatching {
            // A null selection deletes every row in the table; because nothing is returned, errors
            // are only logged.
            database.delete(
                "apm_web_view_trace",
                null,
                null,
            )
        }.onFailure(::logError)
    }

    override fun deleteOldTraces(maxTraces: Int): Int {
        // the database is fetched up front; only the delete itself is guarded
        openDatabase()
        // Keeps only the maxTraces highest ids across all sessions. With maxTraces 100 and 120
        // rows, the 20 lowest ids are deleted.
        val whereClause =
            "id " +
                "NOT IN (SELECT id " +
                "FROM apm_web_view_trace " +
                "ORDER BY id DESC  " +
                "LIMIT ?)"

        val whereArgs = arrayOf(maxTraces.toString())

        return runCatching {
            openDatabase().delete(
                "apm_web_view_trace",
                whereClause,
                whereArgs,
            )
        }.onFailure(::logError)
            .getOrDefault(0)
    }

    /**
     * Matches a session's rows whose id is not among that session's newest LIMIT rows. Its
     * placeholders are, in order, session id, session id and limit, which is the order
     * countTracesBySession uses for its arguments.
     */
    private fun buildStaleTraceSelection(): String {
        val staleTracesSelection =
            "SELECT apm_web_view_trace.id FROM apm_web_view_trace INNER JOIN apm_ui_traces ON " +
                "apm_web_view_trace.ui_trace_id = apm_ui_traces.id " +
                "WHERE apm_ui_traces.session_id = ? ORDER BY apm_web_view_trace.id DESC  LIMIT ?"

        val staleTraceIdSubquery =
            "SELECT id FROM apm_ui_traces WHERE session_id = ? "

        return "ui_trace_id IN ($staleTraceIdSubquery) AND id " +
            "NOT IN ($staleTracesSelection)"
    }

    /**
     * Always closes the cursor. getColumnIndex gives -1 for a missing column, and takeIf turns
     * that into null.
     */
    private fun Cursor.readSessionId(): String? =
        try {
            if (moveToFirst()) {
                getColumnIndex("session_id")
                    .takeIf { it >= 0 }
                    ?.let(::getString)
            } else {
                null
            }
        } finally {
            close()
        }

    private fun openDatabase(): Database = databaseManager.database()

    private fun logError(throwable: Throwable) {
        logger.error("APM WebViewTraces Database error", throwable)
        ErrorLogger.report(throwable, "APM WebViewTraces Database error")
    }
}
