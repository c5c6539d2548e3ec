/*
 * Forwards Logr output to Android logcat, writing one line per message.
 */
package com.zensaro.sdk.cloud.logging

import android.util.Log
import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.sdk.cloud.util.Logr

class LogcatOutput : Logr.Output {
    override fun write(level: Logr.Level, tag: String, msg: String, payload: AnalyticsPayload?) {
        // Only the level's priority, the tag and the message reach logcat; the payload is not
        // written.
        Log.println(level.priority, tag, msg)
    }
}
