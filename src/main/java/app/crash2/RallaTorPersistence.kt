package app.crash2

import android.content.Context
import android.content.SharedPreferences

/**
 * Responsible to store early crashes config flag
 */
class RallaTorPersistence(private val context: Context?) {

    /**
     * With a null context, preferences and editor both stay null, so writes are dropped and reads
     * return false.
     */
    private val preferences: SharedPreferences? by lazy {
        context?.getSharedPreferences(RESOURCE_STORE, Context.MODE_PRIVATE)
    }

    /**
     * One editor is created on first write and reused; apply() persists asynchronously.
     */
    private val editor by lazy { preferences?.edit() }

    /**
     * Sets early crashes configuration flag to shared preferences
     * @param isEnabled flag state
     */
    fun setEarlyCaptureEnabled(isEnabled: Boolean) {
        editor?.putBoolean(EARLY_CRASH_CONFIG, isEnabled)?.apply()
    }

    /**
     * Gets early crashes configuration flag from shared preferences, default false.
     */
    fun isEarlyCaptureEnabled(): Boolean {
        return preferences?.getBoolean(EARLY_CRASH_CONFIG, false) ?: false
    }

    private companion object {
        private const val RESOURCE_STORE = "instabug_crash_minimal"
        private const val EARLY_CRASH_CONFIG = "an_crash_early_capture"
    }
}
