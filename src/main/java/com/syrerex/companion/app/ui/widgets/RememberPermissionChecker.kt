package com.syrerex.companion.app.ui.widgets

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import com.syrerex.permissions.Permissions

@Composable
internal fun rememberPermissionChecker(
    permissions: Array<String>,
    onResult: (Boolean) -> Unit,
): PermissionChecker {
    // True from launch until the result callback runs; while set, checkPermissions returns early,
    // so repeated calls cannot start a second request before the current one answers.
    val isPermissionRequestInitiated = remember {
        mutableStateOf(false)
    }
    val permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>> =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
            onResult = remember(permissions, onResult) {
                { permissionsMap: Map<String, Boolean> ->
                    isPermissionRequestInitiated.value = false

                    // A non-empty map starts true and an empty one starts false.
                    var isAllPermissionsGranted: Boolean = permissionsMap.isNotEmpty()

                    // For {A=true, B=false}: true && true stays true, then true && false gives
                    // false, which remains false.
                    permissionsMap.forEach {
                        // If any permission is denied, isAllPermissionsGranted becomes false
                        isAllPermissionsGranted = isAllPermissionsGranted && it.value
                    }

                    if (permissionsMap.isEmpty() && permissions.isEmpty()) {
                        // An empty result counts as granted only when nothing was requested
                        isAllPermissionsGranted = true
                    }

                    onResult(isAllPermissionsGranted)
                }
            },
        )

    // The checker is kept while the permissions key is equal; array equality is by reference, so a
    // newly created array, even with the same contents, produces a new checker.
    return remember(permissions) {
        object : PermissionChecker {
            override fun checkPermissions() {
                if (isPermissionRequestInitiated.value) return
                isPermissionRequestInitiated.value = true
                permissionLauncher.launch(permissions)
            }
        }
    }
}

@Composable
internal fun rememberBluetoothPermissionChecker(
    onGranted: () -> Unit,
): PermissionChecker {
    // Here the flag tracks whether the settings alert is visible and is read and written only
    // through the helpers at the end.
    val isPermissionRequestInitiated = remember {
        mutableStateOf(false)
    }

    /**
     * Callback for the result of the permission request
     */
    val onResult = remember(onGranted) {
        { isPermissionGranted: Boolean ->
            if (isPermissionGranted.not()) {
                // If permissions are not granted display alert
                isPermissionRequestInitiated.setAlertVisible(true)
            } else {
                // If permissions are granted
                onGranted()
            }
        }
    }

    // A denied result shows the alert, and a granted one calls onGranted.
    val permissionChecker = rememberPermissionChecker(
        permissions = Permissions.requiredPermissions(),
        onResult = onResult,
    )

    // The alert is composed only while the flag is true; confirm and dismiss both clear it, which
    // removes the alert on the next recomposition.
    if (isPermissionRequestInitiated.isAlertVisible()) {
        val context = LocalContext.current
        val openSettingsOnClick = remember(context) {
            {
                // Settings are opened before the alert is hidden.
                context.openApplicationSettings()
                isPermissionRequestInitiated.setAlertVisible(false)
            }
        }
        val onDismiss = remember {
            {
                isPermissionRequestInitiated.setAlertVisible(false)
            }
        }
        PermissionsSettingsAlert(
            onConfirm = openSettingsOnClick,
            onDismiss = onDismiss,
        )
    }

    return permissionChecker
}

@Composable
internal fun CheckPermissionsOnEnterForeground(
    permissions: Array<String>,
    onResult: (Boolean) -> Unit,
) {
    val permissionChecker = rememberPermissionChecker(
        permissions = permissions,
        onResult = onResult,
    )

    // Runs on every ON_START, so permissions are checked again each time the lifecycle reaches the
    // started state.
    LifecycleEventEffect(Lifecycle.Event.ON_START) { permissionChecker.checkPermissions() }
}

/**
 * These helpers read and write the boolean state under alert-visibility names.
 */
private fun MutableState<Boolean>.isAlertVisible(): Boolean = value

private fun MutableState<Boolean>.setAlertVisible(value: Boolean) {
    this.value = value
}
