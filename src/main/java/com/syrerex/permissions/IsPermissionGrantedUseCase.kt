/*
 * Tells whether every given runtime permission is granted, stopping at the first that is not. The
 * instance method only hands its stored Context to the companion function, which does the
 * checking.
 */
package com.syrerex.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class IsPermissionGrantedUseCase(private val context: Context) {
    fun isGranted(vararg permissions: String): Boolean {
        return IsPermissionGrantedUseCase.isGranted(context, *permissions)
    }


    companion object {
        fun isGranted(context: Context, vararg permissions: String): Boolean {
            permissions.forEach {
                if (ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            // With no permissions passed the loop never runs and the result is true.
            return true
        }
    }

}
