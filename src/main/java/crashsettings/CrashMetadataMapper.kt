package crashsettings

import android.content.Context
import app.device.info.AppContextHolder
import com.instabug.library.networkv2.RequestResponse
import mapping.Converter
import metadata.CrashMetadata
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Crash sending state kept on the device (when the last request went out and succeeded, and until
 * when the backend rate-limits crashes), and the mapping of a sent crash and its answer to
 * [CrashMetadata].
 */
class CrashMetadataMapper private constructor() : Converter<Pair<JSONObject, RequestResponse?>, CrashMetadata?> {

    private val memory = HashMap<String, Long>()

    private val preferences
        get() = AppContextHolder.getApplicationContext()?.getSharedPreferences("instabug_crash", Context.MODE_PRIVATE)

    private fun read(key: String): Long = preferences?.getLong(key, 0L) ?: synchronized(memory) { memory[key] ?: 0L }

    private fun write(key: String, value: Long) {
        synchronized(memory) { memory[key] = value }
        preferences?.edit()?.putLong(key, value)?.apply()
    }

    fun setLastRequestTime(time: Long) = write("last_crash_request_time", time)

    fun getLastRequestTime(): Long = read("last_crash_request_time")

    fun setLastSuccessTime(time: Long) = write("last_crash_success_time", time)

    fun getLastSuccessTime(): Long = read("last_crash_success_time")

    /** Crashes are not sent for [periodSeconds] from now. */
    fun setRateLimitedUntil(periodSeconds: Int) =
        write("crash_rate_limited_until", System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(periodSeconds.toLong()))

    val isRateLimited: Boolean
        get() = System.currentTimeMillis() < read("crash_rate_limited_until")

    /** Null when the answer carries no crash id. */
    override fun convert(from: Pair<JSONObject, RequestResponse?>): CrashMetadata? {
        val (crash, response) = from
        val body = response?.responseBody as? String ?: return null
        val crashId = runCatching { JSONObject(body).optString("id") }.getOrNull()?.takeIf { it.isNotEmpty() } ?: return null
        val error = crash.optJSONObject("error")
        return CrashMetadata(
            crashId = crashId,
            localId = crash.optString("id").takeIf { it.isNotEmpty() },
            errorName = error?.optString("name") ?: crash.optString("e_name"),
            errorMessage = error?.optString("message") ?: crash.optString("e_message"),
        )
    }

    companion object {
        private val shared by lazy { CrashMetadataMapper() }

        @JvmStatic
        fun getInstance(): CrashMetadataMapper = shared
    }
}
