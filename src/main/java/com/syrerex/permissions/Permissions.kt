package com.syrerex.permissions

import android.content.Context

/**
 * True only when every required permission is currently granted.
 */
fun hasPermissions(context: Context): Boolean =
    IsPermissionGrantedUseCase.isGranted(context, *Permissions.instance.requiredPermissions())
