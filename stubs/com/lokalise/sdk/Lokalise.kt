// Stand-in for the Lokalise Android SDK 2.x (com.lokalise.sdk.Lokalise), which the registry does
// not serve: remote translations. Here there is no translation server, so the app's own string
// resources are what it shows; init records the project and updateTranslations counts the
// requests for translations.
package com.lokalise.sdk

import android.content.Context

object Lokalise {
    @Volatile
    var projectId: String? = null
        private set

    @Volatile
    var updateRequests: Int = 0
        private set

    @JvmStatic
    fun init(context: Context, sdkToken: String, projectId: String) {
        require(sdkToken.isNotEmpty() && projectId.isNotEmpty()) { "Lokalise needs a token and a project id" }
        this.projectId = projectId
    }

    @JvmStatic
    fun updateTranslations() {
        check(projectId != null) { "Lokalise.init must be called before updateTranslations" }
        updateRequests++
    }
}
