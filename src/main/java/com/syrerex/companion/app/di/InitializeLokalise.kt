/*
 * Application initializer that starts the Lokalise SDK with project credentials, then requests
 * updated translations.
 */
package com.syrerex.companion.app.di

import android.content.Context

import com.lokalise.sdk.Lokalise
import com.syrerex.util.ApplicationInitializer

internal class InitializeLokalise(private val context: Context) : ApplicationInitializer {

    override suspend fun initialize() {
        Lokalise.init(
            context,
            "YOUR_LOKALISE_SDK_TOKEN",
            "YOUR_LOKALISE_PROJECT_ID",
        )

        // Runs after init, because the SDK has to be configured before it can fetch translations.
        Lokalise.updateTranslations()
    }
}
