/*
 * Saves the feature flags reported by the manager against a session serial in a database table,
 * and reads stored rows back for a list of serials as a map from serial to flags. A store with
 * flags inserts one row holding them as a serialized array, while a null or empty result deletes
 * that session's row instead. Database errors in both paths are caught, reported and logged rather
 * than thrown, and a failed read yields an empty map.
 */
package app.featureflags3

import a30.k0
import app.featureflags2.FeatureFlagsManager
import featureflags.FeatureFlags
import ns.FeatureFlag
import app.platform.Logger
import app.screenshot.state.report
import tt.ContentValuesWrapper
import tt.Database
import tt.QueryArg
import app.extensions.prefixedMessage

/**
 * Stores and reads the feature flags that were active for each session.
 */
internal class SessionFeatureFlagsCache(
    private val featureFlagsManager: FeatureFlagsManager,
    private val database: Database
) : MaskingKeyDefaults {

    /**
     * Stores the current feature flags for the session, or clears the stored ones when there are none.
     * @param sessionSerial the serial of the session.
     */
    override fun storeForSession(sessionSerial: Long) {
        val featureFlags = featureFlagsManager.getFeatureFlags(INCLUDE_ALL_FLAGS)
        // Null and empty are treated alike, so a session with no flags is left with no stored row
        // rather than an empty array.
        if (featureFlags != null && featureFlags.isNotEmpty()) {
            val flagsJson = featureFlags.k0().map { flag -> FeatureFlags.featureFlagToJson(flag) }
            val cv = ContentValuesWrapper().apply {
                putLong("session_serial", sessionSerial, true)
                // The list's toString joins the element strings inside brackets with commas, so
                // two flags give a value shaped like [a, b].
                putString("features_flags_array", flagsJson.toString(), false)
            }

            runCatching {
                database.insert(SESSION_FEATURE_FLAGS_TABLE_NAME, null, cv)
            }.onFailure {
                val prefixedMessage =
                    prefixedMessage("Something went wrong while inserting session features flags", it)
                it.report(prefixedMessage)
                Logger.error("IBG-Core", prefixedMessage, it)
            }
        } else {
            runCatching {
                // Deleting by serial keeps a snapshot stored earlier for this session from
                // outliving a later store that found no flags.
                database.delete(
                    table = SESSION_FEATURE_FLAGS_TABLE_NAME,
                    whereClause = "session_serial=? ",
                    whereArgs = mutableListOf(QueryArg(sessionSerial.toString(), true))
                )
            }.onFailure {
                val prefixedMessage =
                    prefixedMessage("Something went wrong while clearing session features flags", it)
                it.report(prefixedMessage)
                Logger.error("IBG-Core", prefixedMessage, it)
            }
        }
    }

    /**
     * Reads features flags for provided sessions.
     * @param sessionsSerials list of sessions serial.
     * @return map of serial to its feature flags.
     */
    override fun getFeatureFlagsBySessions(sessionsSerials: List<Long?>): Map<Long, List<FeatureFlag>> {
        // A null cursor skips the let, and that null, like a caught failure, becomes an empty map
        // through getOrNull and the elvis.
        return runCatching {
            database.query(
                SESSION_FEATURE_FLAGS_TABLE_NAME,
                selection = sessionSerialsSelection(sessionsSerials)
            )?.let { FeatureFlags.readFeatureFlagsBySession(it) }
        }.onFailure {
            val prefixedMessage =
                prefixedMessage("Something went wrong while querying features flags", it)
            it.report(prefixedMessage)
            Logger.error("IBG-Core", prefixedMessage, it)
        }.getOrNull() ?: emptyMap()
    }

    private companion object {
        const val INCLUDE_ALL_FLAGS = 1.0f
        const val SESSION_FEATURE_FLAGS_TABLE_NAME = "session_features_flags_table"
    }
}
