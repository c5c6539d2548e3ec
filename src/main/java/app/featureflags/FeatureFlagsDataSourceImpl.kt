/*
 * Reads, trims and clears feature-flag rows in the features_flags table through a Database that
 * may be null. When the database is null, deleting old rows returns 0, reading returns an empty
 * list and clearing does nothing. Reading caps the row count at the server limit scaled by a
 * factor. Trimming removes all but the newest rows. Trimming and reading log failures instead of
 * throwing them.
 */
package app.featureflags

import app.database.Cursor2
import app.database.Database
import app.database.QueryArg
import app.extensions.logFailure
import app.featureflags.model.FeatureFlag
import logging.ErrorLogger
import featureflags2.FeatureFlagsFactory
import kotlin.math.roundToInt

class FeatureFlagsDataSourceImpl(private val database: Database?) : FeatureFlagsDbManager {

    override fun deleteOldFeatureFlags(extra: Int): Int {
        var rowsAffected = 0
        Result.runCatching {
            // Keeps only the newest rows, skipping the given count
            val selector = "features_flags_id" +
                    " IN (" +
                    "SELECT features_flags_id \nFROM features_flags\nORDER BY features_flags_id DESC LIMIT ? OFFSET ?" +
                    ')'
            // If a negative LIMIT means no limit, as in SQLite, then with extra = 100 the subquery
            // yields every id below the 100 highest, and those older rows are deleted.
            val selectionArgs = listOf(QueryArg("-1", true), QueryArg(extra.toString(), true))
            rowsAffected = database?.delete("features_flags", selector, selectionArgs) ?: 0
        }.logFailure("Delete features flags from DataBase when reached limit failed", tag = "IBG-Core")

        return rowsAffected
    }

    override fun clear() {
        database?.delete("features_flags", null, null)
    }

    override fun getFeatureFlags(factor: Float): List<FeatureFlag> {

        val featureFlags: MutableList<FeatureFlag> = ArrayList()

        // With a server limit of 200 and a factor of 0.5, at most 100 rows are read.
        val limit = (FeatureFlagsFactory.getInstance().getServerLimits() * factor).roundToInt()

        var cursor: Cursor2? = null

        try {
            cursor = database?.query(
                "features_flags",
                null, null, null, null, null, null,
                limit.toString()
            )

            // moveToFirst is false for an empty result, so a table with no rows leaves the list
            // empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val key =
                        cursor.getString(cursor.getColumnIndexOrThrow("features_flags_key"))
                    val value =
                        cursor.getString(cursor.getColumnIndexOrThrow("features_flags_value"))

                    featureFlags.add(FeatureFlag(key, value))
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            // Errors, such as a column that getColumnIndexOrThrow cannot find, are reported, and
            // any rows read before the error are still returned.
            ErrorLogger.report(
                e,
                "Error while getting Features flags from DB:  " + e.message,
                "IBG-Core"
            )
        } finally {
            // Closes the cursor whether reading succeeded or failed.
            cursor?.close()
        }

        return featureFlags
    }

}
