/*
 * Lazily builds composables for a permission request flow: a button label, an explanation column
 * whose button runs the supplied request, and a contact permission screen that uses both. The
 * screen gets a request history that reports no earlier request and stores nothing, so each run
 * treats the permission as never asked. Every result the screen reports is shown to the user as a
 * short toast.
 */
package com.syrerex.companion.app.ui.onboarding

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.util.PermissionRequestHistory

/** Label of the button that requests the permission */
internal val confirmButtonContent: @Composable () -> Unit
  by lazy { { Text("Makes sense to me, request the permission") } }

/** Explanation text followed by a button that requests the permission */
internal val requestPermissionContent: @Composable (RequestPermission) -> Unit
  by lazy {
    { requestPermission ->
      Column {
        Text("Explanation of why we need this permission")

        // A tap calls the request that the screen passes in, rather than asking for the permission
        // here.
        PrimaryButton(
          onClick = {
            requestPermission.invoke()
          },
          content = confirmButtonContent,
        )
      }
    }
  }

/** Contact permission screen that reports each result in a toast */
private val permissionContextContent: @Composable () -> Unit
  by lazy {
    {
      // Read during composition so the result callback, which runs later, still has a context for
      // its toasts.
      val context = LocalContext.current

      Surface {
        GrantPermissionScreen(
          permission = "android.permission.READ_CONTACTS",
          history = object : PermissionRequestHistory {
            override fun hasRequested(permission: String) = false
            override fun recordRequest(permission: String) {}
          },
          onFinished = { result ->
            when (result) {
              PermissionResult.GRANTED -> Toast.makeText(context, "Permission granted", Toast.LENGTH_SHORT).show()
              PermissionResult.DENIED -> Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show()
              PermissionResult.LAUNCH_SYSTEM_SETTINGS -> Toast.makeText(context, "Launch system settings", Toast.LENGTH_SHORT).show()
            }
          },
          explainPermissionContent = requestPermissionContent,
        )
      }
    }
  }
