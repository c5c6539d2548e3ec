package com.syrerex.util

import android.content.Context

/**
 * Shared preferences used for app review prompts.
 */
interface AppReviewSharedPreferences {
    /**
     * Saves the last cook history session ID for the appliance.
     * 
     * @param applianceId The appliance identifier.
     * @param lastCookHistorySessionId The cook history session ID.
     */
    fun saveLastReviewSessionId(context: Context, applianceId: String, lastCookHistorySessionId: String)

    /**
     * Retrieves the last saved cook history session ID for the appliance.
     * 
     * @param applianceId The appliance identifier.
     */
    fun getLastReviewSessionId(context: Context, applianceId: String): String?
}
