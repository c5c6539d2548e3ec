package com.syrerex.connect.localization

import co.lokalise.android.sdk.core.LokaliseCallback
import timber.log.Timber

/**
 * Logs how each request for newer translations ended. One instance serves the whole app.
 */
class TranslationCallbacks private constructor() : LokaliseCallback {

    override fun onUpdated(oldBundleId: Long, newBundleId: Long) {
        Timber.i("translations updated from bundle $oldBundleId to $newBundleId")
    }

    override fun onUpdateFailed(error: Throwable) {
        Timber.e(error, "translations update failed")
    }

    override fun onUpdateNotNeeded() {
        Timber.i("translations are up to date")
    }

    companion object {
        val instance = TranslationCallbacks()
    }
}
