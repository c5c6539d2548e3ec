/*
 * Stores the Weber ID access token, refresh token, customer ID and customer number in a private
 * shared preferences file. Reads, saves and clears run on the IO dispatcher and hold one mutex, so
 * they never overlap within an instance. The customer number is also exposed as a flow that
 * follows changes to its key.
 */
package com.syrerex.weberid

import android.content.Context
import androidx.core.content.edit
import com.syrerex.util.CommonCoroutineScope
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.observe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class TokenManager(
    context: Context,
    @CommonCoroutineScope scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) {
    private val prefs = context.getSharedPreferences(PREF_TOKENS, Context.MODE_PRIVATE)

    /**
     * Each emission reads through getTokens, so it is null unless all four values are stored. The
     * flow starts with its first collector and replays the latest value.
     */
    val customerNo = prefs.observe(KEY_CUSTOMER_NO) { getTokens()?.customerNo }
        .distinctUntilChanged()
        .shareIn(scope, SharingStarted.Lazily, replay = 1)

    private val mutex = Mutex()

    /**
     * Removes all four keys in one edit. Edit applies by default, so the in-memory values change
     * at once and the disk write runs in the background.
     */
    suspend fun clearTokens() = withContext(dispatcherProvider.io()) {
        mutex.withLock {
            prefs.edit {
                remove(KEY_ACCESS_TOKEN)
                remove(KEY_REFRESH_TOKEN)
                remove(KEY_CUSTOMER_ID)
                remove(KEY_CUSTOMER_NO)
            }
        }
    }

    /**
     * Returns tokens only when all four keys hold a value. If the refresh token alone is missing,
     * for example, the result is null.
     */
    suspend fun getTokens(): WeberIdTokens? = withContext(dispatcherProvider.io()) {
        mutex.withLock {
            val accessToken = prefs.getString(KEY_ACCESS_TOKEN, null)
            val refreshToken = prefs.getString(KEY_REFRESH_TOKEN, null)
            val customerId = prefs.getString(KEY_CUSTOMER_ID, null)
            val customerNo = prefs.getString(KEY_CUSTOMER_NO, null)

            if (accessToken != null && refreshToken != null && customerId != null && customerNo != null) {
                WeberIdTokens(accessToken, refreshToken, customerId, customerNo)
            } else {
                null
            }
        }
    }

    /**
     * Writes all four values in one edit. The result is built from the arguments and not read back
     * from the preferences.
     */
    suspend fun saveTokens(
        accessToken: String,
        refreshToken: String,
        customerId: String,
        customerNo: String
    ): WeberIdTokens = withContext(dispatcherProvider.io()) {
        mutex.withLock {
            prefs.edit {
                putString(KEY_ACCESS_TOKEN, accessToken)
                putString(KEY_REFRESH_TOKEN, refreshToken)
                putString(KEY_CUSTOMER_ID, customerId)
                putString(KEY_CUSTOMER_NO, customerNo)
            }
            WeberIdTokens(accessToken, refreshToken, customerId, customerNo)
        }
    }

    companion object {
        private const val PREF_TOKENS = "weber_id_tokens"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_CUSTOMER_ID = "customer_id"
        private const val KEY_CUSTOMER_NO = "customer_no"
    }
}
