/*
 * Drives a single runtime permission through a small state machine kept in internalUi. It starts
 * in EXPLAIN and shows the caller's content. That content's RequestPermission either launches the
 * system dialog or switches to settings. The dialog result, or a status that is already granted,
 * moves the state to GRANTED or DENIED. Each end state reports once to onFinished.
 */
package com.syrerex.companion.app.ui.onboarding

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.syrerex.util.PermissionRequestHistory

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun GrantPermissionScreen(
    permission: String,
    history: PermissionRequestHistory,
    onFinished: (PermissionResult) -> Unit,
    explainPermissionContent: @Composable (RequestPermission) -> Unit,
) {
    // Kept with remember, so it goes back to EXPLAIN if this composable leaves composition.
    var internalUi by remember { mutableStateOf(InternalPermissionUi.EXPLAIN) }

    val permissionState = rememberPermissionState(
        permission = permission
    ) { isGranted ->
        internalUi = when (isGranted) {
            true -> InternalPermissionUi.GRANTED
            false -> InternalPermissionUi.DENIED
        }
    }

    // Checked on every composition, so an already granted permission skips the explanation.
    if (permissionState.status.isGranted) {
        internalUi = InternalPermissionUi.GRANTED
    }

    when (internalUi) {
        InternalPermissionUi.EXPLAIN -> {
            // For example, on API 33 the first tap records the request and opens the dialog, and a
            // later tap goes to settings.
            explainPermissionContent(RequestPermission {
                // Once the system dialog was shown (or is not available), fall back to the system settings
                if (isPermissionRequestNotNeeded() || history.hasRequested(permission)) {
                    internalUi = InternalPermissionUi.LAUNCH_SYSTEM_SETTINGS
                } else {
                    history.recordRequest(permission)
                    permissionState.launchPermissionRequest()
                }
            })
        }

        InternalPermissionUi.LAUNCH_SYSTEM_SETTINGS -> {
            // Keyed on Unit, so onFinished runs once per entry into this state and not on every
            // recomposition.
            LaunchedEffect(Unit) {
                onFinished(PermissionResult.LAUNCH_SYSTEM_SETTINGS)
            }
        }

        InternalPermissionUi.DENIED,
        InternalPermissionUi.GRANTED -> {
            LaunchedEffect(Unit) {
                onFinished(
                    when (internalUi) {
                        InternalPermissionUi.GRANTED -> PermissionResult.GRANTED
                        else -> PermissionResult.DENIED
                    }
                )
            }
        }
    }
}


/**
 * Below API 33, POST_NOTIFICATIONS cannot be requested at runtime.
 */
private fun isPermissionRequestNotNeeded(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
