package com.syrerex.sdk.cloud

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Locale

/**
 * Publishes the device locale to [localeSubject] each time the system reports a locale change.
 */
internal class LocaleBroadcastReceiver(
    private val localeSubject: BehaviorSubject<Locale>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_LOCALE_CHANGED) {
            localeSubject.onNext(Locale.getDefault())
        }
    }
}
