/*
 * Holds the application Context and hands it to whatever needs it.
 */
package com.rentefen.webercommon.di

import android.content.Context

internal class ContextModule(private val applicationContext: Context) {

  fun applicationContext(): Context = applicationContext
}
