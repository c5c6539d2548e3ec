/*
 * Handles the SET_FEATURE broadcast by reading a feature name and a boolean value from the extras
 * and passing them to FeatureFlagStorage.setFlag, which updates its cache and SharedPreferences.
 * Intents with any other action are ignored.
 */
package com.syrerex.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.lighthousegames.logging.logging
import dagger.hilt.android.AndroidEntryPoint

/**
 * Manually change feature flags with a broadcast intent.
 *
 * @sample "com.syrerex.action.SET_FEATURE"
 *   com.syrerex.extra.FEATURE_NAME: "feature_name"
 *   com.syrerex.extra.FEATURE_VALUE: (boolean)true
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class FeatureFlagReceiver : Hilt_FeatureFlagReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt-generated base performs injection in onReceive, so this call must come first.
        super.onReceive(context, intent)

        when (intent.action) {
            SET_FEATURE -> {
                // Extras print as {key=value, ...}, or as null when the intent has none.
                log.d { "received intent for $SET_FEATURE extras: ${intent.extras?.bundleToString()}" }
                val feature: String? = intent.getStringExtra(EXTRA_FEATURE_NAME)
                if (feature != null) {
                    // A missing value extra means false, so a name alone turns the flag off.
                    val value = intent.getBooleanExtra(EXTRA_FEATURE_VALUE, false)
                    // The flag is stored only if a FeatureFlagStorage instance has already been
                    // constructed.
                    FeatureFlagStorage.setFlag(feature, value)
                    return
                }
                // This is reached only when the name extra is absent.
                log.w { "[$SET_FEATURE] Not handling intent. Missing extra: $EXTRA_FEATURE_NAME" }
            }
        }
    }

    companion object {
        private val log = logging()
        private const val SET_FEATURE = "com.syrerex.action.SET_FEATURE"
        private const val EXTRA_FEATURE_NAME = "com.syrerex.extra.FEATURE_NAME"
        private const val EXTRA_FEATURE_VALUE = "com.syrerex.extra.FEATURE_VALUE"
    }
}
