/*
 * Stores and reads a cook session ID per appliance, with each call taking the Context.
 */
package com.zensaro.companion.appreview

import android.content.Context

internal interface AppReviewSharedPreferences {
    fun getCookSessionId(context: Context, applianceId: String): String?

    fun setCookSessionId(context: Context, applianceId: String, sessionId: String)
}
