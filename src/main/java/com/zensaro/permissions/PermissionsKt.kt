/*
 * Checks on the given context that every required permission is granted.
 */
@file:JvmName("PermissionsKt")

package com.zensaro.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.syrerex.permissions.Permissions

/**
 * An empty required list gives true.
 */
fun arePermissionsGranted(context: Context): Boolean = Permissions.requiredPermissions().all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
