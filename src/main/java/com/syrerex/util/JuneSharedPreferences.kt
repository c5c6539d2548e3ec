/*
 * Keeps app flags, a launch counter, per-permission and per-appliance entries, and downloaded OTA
 * metadata in one private SharedPreferences file. Every public member builds a key from Keys,
 * sometimes adding "." plus a permission or appliance id. It then goes through the private read
 * and write helpers, which reopen the file by name on each call and commit with apply(). The OTA
 * metadata and last-check methods switch to the io dispatcher, while the others run on the
 * caller's thread.
 */
package com.syrerex.util

import android.content.Context
import android.content.SharedPreferences
import org.lighthousegames.logging.logging
import com.syrerex.logging.AppLaunchCountRepository
import com.syrerex.ota.DownloadedOtaMetaData
import com.syrerex.util.JuneSharedPreferences.CompanionPrefs.COMPANION_SHARED_PREFERENCES_NAME
import com.syrerex.util.JuneSharedPreferences.CompanionPrefs.Keys
import java.time.Instant
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Wrapper for Android SharedPreferences
 */
class JuneSharedPreferences(
    private val context: Context,
    private val dispatcherProvider: DispatcherProvider,
    private val jsonSerializer: Json,
) : AppReviewSharedPreferences, PermissionRequestHistory,
    LastOtaCheckRepository, AppLaunchCountRepository {

    /**
     * The Context parameter shadows the constructor's context. apply() updates the in-memory copy
     * at once and writes to disk in the background, so a read right after a write already sees the
     * new value.
     */
    private fun writeBoolean(context: Context, key: String, value: Boolean) {
        val prefs: SharedPreferences = context.getSharedPreferences(COMPANION_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putBoolean(key, value)
        edit.apply()
    }
    /**
     * A null value removes the key, which clearOtaUpdateMetaData relies on.
     */
    private fun writeString(context: Context, key: String, value: String?) {
        val prefs: SharedPreferences = context.getSharedPreferences(COMPANION_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putString(key, value)
        edit.apply()
    }
    private fun writeLong(context: Context, key: String, value: Long) {
        val prefs: SharedPreferences = context.getSharedPreferences(COMPANION_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putLong(key, value)
        edit.apply()
    }
    /**
     * Each reader returns defValue when the key is absent.
     */
    private fun readBoolean(context: Context, key: String, defValue: Boolean): Boolean {
        val prefs: SharedPreferences = context.getSharedPreferences(COMPANION_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(key, defValue)
    }
    private fun readLong(context: Context, key: String, defValue: Long): Long {
        val prefs: SharedPreferences = context.getSharedPreferences(COMPANION_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        return prefs.getLong(key, defValue)
    }
    private fun readString(context: Context, key: String, defValue: String?): String? {
        val prefs: SharedPreferences = context.getSharedPreferences(COMPANION_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        return prefs.getString(key, defValue)
    }

    /**
     * Defaults to false, so nothing reports a first launch until setFirstLaunch(true) has been
     * stored.
     */
    fun isFirstLaunch(context: Context): Boolean = readBoolean(context, Keys.FIRST_LAUNCH, false)

    fun setFirstLaunch(context: Context, value: Boolean) = writeBoolean(context, Keys.FIRST_LAUNCH, value)

    /**
     * Because of lazy, the increment runs once per instance, on the first read. For example, with
     * 4 stored, the first access writes and returns 5, and later reads on the same instance return
     * 5 without writing. A second instance would increment again.
     */
    override val launchCount by lazy { incrementLaunchCount() }

    private fun incrementLaunchCount(): Long {
        val newLaunchCount = readLong(context, Keys.APP_LAUNCH_COUNT, 0L) + 1
        writeLong(context, Keys.APP_LAUNCH_COUNT, newLaunchCount)
        return newLaunchCount
    }

    /**
     * Defaults to true, so it stays pending until setWhatsNewPending(false) is stored.
     */
    fun isWhatsNewPending(context: Context): Boolean = readBoolean(context, Keys.WHATS_NEW_PENDING, true)

    fun setWhatsNewPending(context: Context, value: Boolean) = writeBoolean(context, Keys.WHATS_NEW_PENDING, value)

    /**
     * Defaults to true, like the what's-new flag.
     */
    fun isWeberIdSignupPending(context: Context): Boolean = readBoolean(context, Keys.WEBER_ID_SIGNUP_PENDING, true)

    fun setWeberIdSignupPending(context: Context, value: Boolean) = writeBoolean(context, Keys.WEBER_ID_SIGNUP_PENDING, value)

    /**
     * Only true is ever written under these keys, so hasRequested stays true once a permission is
     * recorded.
     */
    override fun recordRequest(
        permission: String,
    ) {
        // The key is the prefix plus the permission, e.g.
        // "com.zensaro.companion.app.permission_requested.android.permission.CAMERA".
        writeBoolean(context, buildString { append(Keys.PERMISSION_REQUESTED).append(".").append(permission) }, true)
    }

    /**
     * Uses the same key as recordRequest and returns false for any permission never recorded.
     */
    override fun hasRequested(permission: String): Boolean =
        readBoolean(context, buildString { append(Keys.PERMISSION_REQUESTED).append(".").append(permission) }, false)

    /**
     * The key is LAST_COOK_HISTORY_SESSION_ID plus "." plus applianceId. Each appliance therefore
     * keeps one session id, and a later save replaces it.
     */
    override fun saveLastReviewSessionId(
        context: Context,
        applianceId: String,
        lastCookHistorySessionId: String
    ) {
        writeString(context, buildString { append(Keys.LAST_COOK_HISTORY_SESSION_ID).append(".").append(applianceId) }, lastCookHistorySessionId)
    }

    /**
     * Returns null when nothing has been saved for that appliance.
     */
    override fun getLastReviewSessionId(context: Context, applianceId: String): String? =
        readString(context, buildString { append(Keys.LAST_COOK_HISTORY_SESSION_ID).append(".").append(applianceId) }, null)

    override suspend fun clearOtaUpdateMetaData() = withContext(dispatcherProvider.io()) {
        writeString(context, Keys.DOWNLOADED_OTA_META_DATA, null)
    }

    /**
     * Returns null when the key is missing, holds an empty string, or fails to decode. Decode
     * failures are logged, not rethrown.
     */
    override suspend fun getOtaUpdateMetaData(): DownloadedOtaMetaData? = withContext(dispatcherProvider.io()) {
        val downloadedOtaMetaDataJsonStringBlock = readString(context, Keys.DOWNLOADED_OTA_META_DATA, null)
        try {
            downloadedOtaMetaDataJsonStringBlock?.takeIf { it.isNotEmpty() }?.let {
                // The labeled return leaves the whole withContext block with the decoded object,
                // skipping the trailing null.
                return@withContext jsonSerializer.decodeFromString<DownloadedOtaMetaData>(it)
            }
        } catch (e: SerializationException) {
            logger.logIfEnabled("failed to decode DownloadedOtaMetaData object from json = $downloadedOtaMetaDataJsonStringBlock", e)
        } catch (e: IllegalArgumentException) {
            logger.logIfEnabled("failed to decode DownloadedOtaMetaData object from json = $downloadedOtaMetaDataJsonStringBlock", e)
        }
        // Reached when nothing usable was stored or after a caught decode failure.
        return@withContext null
    }

    /**
     * If encoding fails, the failure is logged and the previously stored JSON is left as it was.
     */
    override suspend fun setOtaUpdateMetaData(
        otaMetaData: DownloadedOtaMetaData,
    ) = withContext(dispatcherProvider.io()) {
        try {
            writeString(context, Keys.DOWNLOADED_OTA_META_DATA, jsonSerializer.encodeToString<DownloadedOtaMetaData>(otaMetaData))
        } catch (e: SerializationException) {
            logger.logIfEnabled("failed to encode DownloadedOtaMetaData object to Json", e)
        } catch (e: IllegalArgumentException) {
            logger.logIfEnabled("failed to encode DownloadedOtaMetaData object to Json", e)
        }
    }

    /**
     * The value is kept as epoch seconds, and a missing key yields Instant.EPOCH. Sub-second
     * precision is dropped, so an instant at 10.7 s reads back as 10 s.
     */
    suspend fun getLastOtaCheckPerformed(): Instant = withContext(dispatcherProvider.io()) {
       Instant.ofEpochSecond(readLong(context, Keys.LAST_OTA_CHECK, 0))
    }

    suspend fun setLastOtaCheckPerformed(instant: Instant) = withContext(dispatcherProvider.io()) {
        writeLong(context, Keys.LAST_OTA_CHECK, instant.epochSecond)
    }

    companion object {
        /**
         * One logger is shared by all instances.
         */
        private val logger = logging()
    }

    /**
     * The prefix equals the file name, so every key starts with the file name followed by a dot.
     */
    object CompanionPrefs {
        const val COMPANION_SHARED_PREFERENCES_NAME = "com.zensaro.companion.app"
        const val COMPANION_SHARED_PREFERENCES_PREFIX = COMPANION_SHARED_PREFERENCES_NAME

        object Keys {
            const val FIRST_LAUNCH = "$COMPANION_SHARED_PREFERENCES_PREFIX.first_launch"
            const val WHATS_NEW_PENDING = "$COMPANION_SHARED_PREFERENCES_PREFIX.whats_new"
            const val WEBER_ID_SIGNUP_PENDING = "$COMPANION_SHARED_PREFERENCES_PREFIX.weber_id_signup"
            const val APP_LAUNCH_COUNT = "$COMPANION_SHARED_PREFERENCES_PREFIX.launch_count"
            const val PERMISSION_REQUESTED = "$COMPANION_SHARED_PREFERENCES_PREFIX.permission_requested"
            const val DOWNLOADED_OTA_META_DATA = "$COMPANION_SHARED_PREFERENCES_PREFIX.downloaded_ota_update_meta_data"
            const val LAST_OTA_CHECK = "$COMPANION_SHARED_PREFERENCES_PREFIX.last_ota_started_by_sleep_manager"
            const val LAST_COOK_HISTORY_SESSION_ID = "$COMPANION_SHARED_PREFERENCES_PREFIX.last_cook_history_session_id"
        }
    }
}
