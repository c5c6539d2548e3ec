// Stand-in for co.lokalise.android.sdk.LokaliseSDK (Lokalise Android SDK 1.x, not served): remote
// translations. There is no translation server here, so the bundle the app carries (its own string
// resources) is always the newest: an update request tells the callbacks no update is needed, or
// that it failed when init was not called first.
package co.lokalise.android.sdk

import android.content.Context
import co.lokalise.android.sdk.core.LokaliseCallback
import java.util.concurrent.CopyOnWriteArrayList

object LokaliseSDK {
    private val callbacks = CopyOnWriteArrayList<LokaliseCallback>()

    @Volatile
    var projectId: String? = null
        private set

    @Volatile
    var isPreRelease: Boolean = false
        private set

    @JvmStatic
    fun init(sdkToken: String, projectId: String, context: Context) {
        require(sdkToken.isNotEmpty() && projectId.isNotEmpty()) { "Lokalise needs a token and a project id" }
        this.projectId = projectId
    }

    @JvmStatic
    fun setPreRelease(preRelease: Boolean) {
        isPreRelease = preRelease
    }

    @JvmStatic
    fun addCallback(callback: LokaliseCallback) {
        callbacks.addIfAbsent(callback)
    }

    @JvmStatic
    fun updateTranslations() {
        val failure = if (projectId == null) IllegalStateException("LokaliseSDK.init must be called first") else null
        callbacks.forEach { if (failure != null) it.onUpdateFailed(failure) else it.onUpdateNotNeeded() }
    }
}
