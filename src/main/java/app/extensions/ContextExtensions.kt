/*
 * Exposes a Context's external and internal files directories through lazyWithArg providers keyed
 * by the Context passed in.
 */
package app.extensions

import android.content.Context
import app.platform.lazyWithArg

/**
 * getExternalFilesDir(null) can return null when shared storage is unavailable.
 */
private val externalFilesDirProvider = lazyWithArg<Context, _> { ctx -> ctx.getExternalFilesDir(null) }
private val internalFilesDirProvider = lazyWithArg<Context, _> { ctx -> ctx.filesDir }

fun Context.getExternalFilesDirectory() = externalFilesDirProvider[this]
fun Context.getInternalFilesDirectory() = internalFilesDirProvider[this]
