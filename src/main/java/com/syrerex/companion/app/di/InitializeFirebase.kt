/*
 * Application initializer that starts the default Firebase app from the supplied context when run.
 */
package com.syrerex.companion.app.di

import android.content.Context

import com.google.firebase.FirebaseApp
import com.syrerex.util.ApplicationInitializer

internal class InitializeFirebase(private val context: Context) : ApplicationInitializer {

    override suspend fun initialize() {
        FirebaseApp.initializeApp(context)
    }
}
