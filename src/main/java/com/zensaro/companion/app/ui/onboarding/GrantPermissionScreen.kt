/*
 * Runs a one-screen flow for a single runtime permission: the caller's explanation content gets a
 * RequestPermission callback, and tapping it either launches the system dialog or reports that
 * settings should be opened. One remembered InternalPermissionUi value starts at EXPLAIN, is moved
 * by that callback, by the dialog result or by an already-granted status, and each end state is
 * reported through onFinished as a PermissionResult.
 */
package com.zensaro.companion.app.ui.onboarding

import android.Manifest
import android.content.res.Configuration
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.zensaro.companion.helpers.PermissionRequestHistory
import com.zensaro.companion.theme.Theme

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun GrantPermissionScreen(
  permission: String,
  history: PermissionRequestHistory,
  onFinished: (result: PermissionResult) -> Unit,
  explainPermissionContent: @Composable (grantPermissionRequest: RequestPermission) -> Unit,
) {
  // Remembered, so the current step survives recompositions.
  var ui by remember { mutableStateOf(InternalPermissionUi.EXPLAIN) }

  // The callback receives the dialog's outcome and moves the screen to GRANTED or DENIED.
  val permissionStatus = rememberPermissionState(permission) { granted ->
    ui = if (granted) {
      InternalPermissionUi.GRANTED
    } else {
      InternalPermissionUi.DENIED
    }
  }

  // Checked on every composition, so a permission already held, or granted while the user was
  // away, skips the explanation and goes straight to GRANTED.
  if (permissionStatus.status.isGranted) {
    ui = InternalPermissionUi.GRANTED
  }

  when (ui) {
    InternalPermissionUi.EXPLAIN -> {
      explainPermissionContent(
        object : RequestPermission {
          override fun invoke() {
            // Before Android 13, or once already asked, the user is sent to the system settings.
            if (
              isBelowTiramisu() ||
              history.isPermissionRequested(permission)
            ) {
              ui = InternalPermissionUi.LAUNCH_SYSTEM_SETTINGS
            } else {
              // Recorded before launching, so any later tap for this permission takes the settings
              // branch instead of asking again.
              history.setPermissionRequested(permission)
              permissionStatus.launchPermissionRequest()
            }
          }
        },
      )
    }
    InternalPermissionUi.GRANTED, InternalPermissionUi.DENIED -> {
      // Keyed on Unit, the effect runs once when this branch enters composition, not on each
      // recomposition.
      LaunchedEffect(Unit) {
        onFinished(
          if (ui == InternalPermissionUi.GRANTED) {
            PermissionResult.GRANTED
          } else {
            PermissionResult.DENIED
          },
        )
      }
    }
    InternalPermissionUi.LAUNCH_SYSTEM_SETTINGS -> {
      LaunchedEffect(Unit) { onFinished(PermissionResult.LAUNCH_SYSTEM_SETTINGS) }
    }
  }
}

private fun isBelowTiramisu(): Boolean {
  // TIRAMISU is API level 33, Android 13.
  return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
}

/**
 * Preview using POST_NOTIFICATIONS that shows the reported result in a Toast and clears it on
 * dismiss.
 */
@Composable
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
private fun GrantPermissionScreenLightPreview() {
  Theme(false) {
    var result: PermissionResult? by remember { mutableStateOf(null) }

    GrantPermissionScreen(
      permission = Manifest.permission.POST_NOTIFICATIONS,
      history = remember { createRememberPermissionRequestHistory(context = null) },
      onFinished = { result = it },
      explainPermissionContent = {
        Column(
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          Text("This is an explanation of why the permission is needed.")
          Button(onClick = { it.invoke() }) { Text("Try again") }
        }
      },
    )

    result?.let {
      Toast(onDismissRequest = { result = null }) {
        Text(text = "Permission result: ${it.name}")
      }
    }
  }
}
