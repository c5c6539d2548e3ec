package com.syrerex.companion.app.di

import javax.inject.Qualifier

/** Marks the app's id, the name under which the in-app review data is kept. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AppID
