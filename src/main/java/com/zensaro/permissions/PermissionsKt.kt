/*
 * Returns true only when every entry in Permissions.permissions is granted for the given context.
 * An empty list also yields true.
 */
@file:JvmName("PermissionsKt")

package com.zensaro.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun arePermissionsGranted(context: Context): Boolean = Permissions.permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
