/*
 * Builds each new termination snapshot from the cached JSON of the previous one, while starting
 * and stopping the captor only writes a log line.
 */
package app.termination

import android.content.Context
import app.core.result.logInfo
import org.json.JSONObject
import app.fileio.CacheConfigurations

class PreAndroidRTerminationsCacheTask(
    configurations: CacheConfigurations
) : TerminationsCacheTask(configurations) {

    override fun getSnapshot(ctx: Context, json: JSONObject?) =
        CapturedTerminationSnapshot.fromJson(
            json
        ).let {
            // The snapshot parsed from the cached JSON seeds the new one built with the context.
            CapturedTerminationSnapshot.Factory.create(ctx, it)
        }

    override fun startCaptor() {
        logInfo("Starting termination snapshot captor")
    }

    override fun stopCaptor() {
        logInfo("Shutting down termination snapshot captor")
    }
}
