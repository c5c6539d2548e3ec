// Stand-in for co.lokalise.android.sdk.core.LokaliseCallback (Lokalise Android SDK 1.x, not served):
// told how a request for newer translations ended.
package co.lokalise.android.sdk.core

interface LokaliseCallback {
    fun onUpdated(oldBundleId: Long, newBundleId: Long)

    fun onUpdateFailed(error: Throwable)

    fun onUpdateNotNeeded()
}
