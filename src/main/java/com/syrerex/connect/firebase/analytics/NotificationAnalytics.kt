package com.syrerex.connect.firebase.analytics

import android.content.Context
import com.syrerex.connect.firebase.AnalyticsTracker

/** Events about the notifications the app shows; its event builders read [context]. */
class NotificationAnalytics(val context: Context, val tracker: AnalyticsTracker)
