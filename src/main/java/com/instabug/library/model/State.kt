/*
 * Holds a report's app and device snapshot. build fills the device facts from a Context, the
 * report then sets the session and user fields, and toJson flattens everything into the backend's
 * JSON. The text fields hold JSON that toJson parses, so they must stay valid JSON object or array
 * text. resetSessionRecords clears only the session recordings.
 */
package com.instabug.library.model

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * The state of the app and device when a report is made: device facts read when the state is
 * built, and what the SDK collected in the session (user steps, console log, network log, tags,
 * user attributes and data) filled in by the report.
 */
class State {
    var appToken: String? = null
    var sdkVersion: String? = null
    var appPackageName: String? = null
    var appVersion: String? = null
    var device: String? = null
    var osVersion: Int = 0
    var locale: String? = null
    var screenSize: String? = null
    var screenDensity: Int = 0
    var orientation: String? = null
    /**
     * -1 means the level could not be read.
     */
    var batteryLevel: Int = -1
    var batteryState: String? = null
    /**
     * Memory and storage values are in bytes.
     */
    var usedMemory: Long = 0
    var totalMemory: Long = 0
    var usedStorage: Long = 0
    var totalStorage: Long = 0
    /**
     * Stamped when the instance is made, not when the report is sent.
     */
    var reportedAt: Long = System.currentTimeMillis()
    var currentView: String? = null
    var email: String? = null
    var userName: String? = null
    var userData: String? = null

    /** User attributes as a JSON object text. */
    var userAttributes: String = "{}"
    var tags: String? = null

    /** JSON array texts of what the session recorded. */
    var userSteps: String = "[]"
    var networkLogs: String = "[]"
    var instabugLog: String = "[]"
    var userEvents: String = "[]"
    var consoleLog: List<String> = emptyList()

    /** Name of the file the state is saved to with a report, when it has one. */
    var stateFileName: String? = null

    /**
     * True only once a file name has been set.
     */
    fun hasStateFile(): Boolean = stateFileName != null

    /** Empties the session records (steps, logs and events). */
    fun resetSessionRecords() {
        // Device facts and user fields are kept; only the recordings go back to empty.
        userSteps = "[]"
        networkLogs = "[]"
        instabugLog = "[]"
        userEvents = "[]"
        consoleLog = emptyList()
    }

    fun toJson(): JSONObject = JSONObject().apply {
        // org.json's put drops a key whose value is null, so unset fields are left out rather than
        // sent as null.
        put("app_token", appToken)
        put("sdk_version", sdkVersion)
        put("app_package_name", appPackageName)
        put("app_version", appVersion)
        put("device", device)
        // Sent as text, for example "OS Level 33".
        put("os", "OS Level $osVersion")
        put("locale", locale)
        put("screen_size", screenSize)
        put("density", screenDensity)
        put("orientation", orientation)
        put("battery_level", batteryLevel)
        put("battery_state", batteryState)
        put("memory", JSONObject().put("used", usedMemory).put("total", totalMemory))
        put("storage", JSONObject().put("used", usedStorage).put("total", totalStorage))
        put("reported_at", reportedAt)
        put("current_view", currentView)
        put("email", email)
        put("name", userName)
        put("user_data", userData)
        // The text fields are parsed here, so an invalid value makes toJson throw JSONException.
        put("user_attributes", JSONObject(userAttributes))
        put("tags", tags)
        put("user_steps", JSONArray(userSteps))
        put("network_log", JSONArray(networkLogs))
        put("instabug_log", JSONArray(instabugLog))
        put("user_events", JSONArray(userEvents))
        // Each console line becomes one string in the array.
        put("console_log", JSONArray(consoleLog))
    }

    companion object {
        const val SDK_VERSION = "1.0.0"

        /** A state with the device and app facts read now from [context]. */
        @JvmStatic
        fun build(context: Context): State = State().apply {
            sdkVersion = SDK_VERSION
            appPackageName = context.packageName
            // If the package lookup fails, appVersion stays null.
            appVersion = runCatching {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }.getOrNull()
            device = "${Build.MANUFACTURER} ${Build.MODEL}"
            osVersion = Build.VERSION.SDK_INT
            // Uses the configuration's first locale, or the default one when none is given.
            locale = (context.resources.configuration.locales.get(0) ?: Locale.getDefault()).toString()
            val metrics = context.resources.displayMetrics
            screenSize = "${metrics.widthPixels}x${metrics.heightPixels}"
            screenDensity = metrics.densityDpi
            orientation = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
            // A null receiver returns the last sticky battery broadcast without subscribing, and
            // gives null when there is none.
            context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { battery ->
                val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // Converts to a percentage, so a level of 45 on a scale of 50 gives 90. Invalid
                // extras leave -1.
                batteryLevel = if (level >= 0 && scale > 0) level * 100 / scale else -1
                val plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
                // Any plug type counts as charging.
                batteryState = if (plugged != 0) "Charging" else "Unplugged"
            }
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.let { manager ->
                val info = ActivityManager.MemoryInfo().also(manager::getMemoryInfo)
                totalMemory = info.totalMem
                // Used memory is total minus available. When ActivityManager is missing, both stay
                // 0.
                usedMemory = info.totalMem - info.availMem
            }
            // Reads the data partition's sizes; any failure leaves both at 0.
            runCatching {
                val stat = StatFs(Environment.getDataDirectory().path)
                totalStorage = stat.totalBytes
                usedStorage = stat.totalBytes - stat.availableBytes
            }
        }
    }
}
