/*
 * A startup step that initializes the Lokalise SDK with an SDK token and a project id. It then
 * asks Lokalise to fetch updated translations, which needs init to have run first.
 */
package com.zensaro.companion.app.di

import android.content.Context
import com.zensaro.util.ApplicationInitializer
import com.lokalise.sdk.Lokalise

class InitializeLokalise(private val context: Context) : ApplicationInitializer {
    override suspend fun initialize() {
        Lokalise.init(
            context,
            "YOUR_LOKALISE_SDK_TOKEN",
            "YOUR_LOKALISE_PROJECT_ID"
        )
        Lokalise.updateTranslations()
    }
}
