/*
 * A startup step that sets up the default Firebase app from the context and turns off Crashlytics
 * collection when the IDE_BUILD boolean resource is true.
 */
package com.zensaro.companion.app.di

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zensaro.util.ApplicationInitializer
import com.syrerex.connect.R

class InitializeFirebase(private val context: Context) : ApplicationInitializer {
    override suspend fun initialize() {
        // This must come before FirebaseCrashlytics.getInstance, which relies on an initialized
        // Firebase app.
        FirebaseApp.initializeApp(context)

        if (context.resources.getBoolean(R.bool.IDE_BUILD)) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
        }
    }
}
