package com.syrerex.permissions

import android.Manifest
import android.content.Context
import android.os.Build

/**
 * True only when every required permission is currently granted.
 */
fun hasPermissions(context: Context): Boolean =
    IsPermissionGrantedUseCase.isGranted(context, *Permissions.requiredPermissions())

/**
 * The runtime permissions the app asks for to find and talk to appliances over Bluetooth: the
 * Bluetooth scan and connect permissions from Android 12, fine location before that.
 */
object Permissions {
    fun requiredPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
}
