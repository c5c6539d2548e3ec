/*
 * Holds ready-made composable lambdas for onboarding screens, each wiring a screen to fixed inputs
 * such as no-op callbacks, an empty message or a permission history that never records anything.
 * The permission pieces form one chain: grantPermissionContent passes READ_CONTACTS and
 * permissionExplanationContent into GrantPermissionScreen, and that explanation's button reuses
 * requestPermissionButtonContent. Permission results come back only as short toasts.
 */
package com.zensaro.companion.app.ui.onboarding

import android.Manifest
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.zensaro.common.theme.WeberCommonDimensions
import com.zensaro.companion.helpers.PermissionRequestHistory
import com.syrerex.connect.R

/**
 * Each lambda is a val of an object, so it is built once and the same instance is handed out on
 * every use.
 */
internal object ComposableSingletons {
    /**
     * The allow and not-now handlers are empty and the message is an empty string, so taps here
     * change nothing.
     */
    val analyticsRequestContent: @Composable () -> Unit = {
        AnalyticsRequestContent(
            onAllowClick = { },
            onNotNowClick = { },
            message = ""
        )
    }
    val grantNotificationPermissionContent: @Composable () -> Unit = {
        RequestNotificationsPermissionLayout(
            onPermissionGranted = {},
            onPermissionDenied = {},
            onClickSkipStep = {}
        )
    }
    val requestPermissionButtonContent: @Composable RowScope.() -> Unit = {
        Text("Makes sense to me, request the permission")
    }
    /**
     * The RequestPermission callback comes from GrantPermissionScreen; the button is the only
     * place in this object that invokes it.
     */
    val permissionExplanationContent: @Composable (RequestPermission) -> Unit = { requestPermission: RequestPermission ->
        Column {
            Text("Explanation of why we need this permission")

            Button(
                onClick = { requestPermission.invoke() },
                content = requestPermissionButtonContent
            )
        }
    }
    val grantPermissionContent: @Composable () -> Unit = {
        val context = LocalContext.current
        Surface {
            com.zensaro.companion.app.ui.onboarding.GrantPermissionScreen(
                permission = Manifest.permission.READ_CONTACTS,
                requestHistory = object : PermissionRequestHistory {
                    override fun isPermissionRequested(permission: String) = false
                    override fun setPermissionRequested(permission: String) {}
                },
                onRequestPermissionResult = { result ->
                    when (result) {
                        // Only GRANTED, DENIED and LAUNCH_SYSTEM_SETTINGS show a toast, using the
                        // context read from LocalContext during composition; any other result hits
                        // the empty else branch.
                        PermissionResult.GRANTED -> Toast.makeText(context, "Permission granted", Toast.LENGTH_SHORT).show()
                        PermissionResult.DENIED -> Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show()
                        PermissionResult.LAUNCH_SYSTEM_SETTINGS -> Toast.makeText(context, "Launch system settings", Toast.LENGTH_SHORT).show()
                        else -> {}
                    }
                },
                explanationContent = permissionExplanationContent
                )
        }
        Unit
    }
    /**
     * Kotlin's uppercase() is locale-invariant, so the label's casing does not depend on the
     * device locale.
     */
    val gettingStartedHeader: @Composable LazyItemScope.() -> Unit = {
        val label = stringResource(id = R.string.settings_getting_started).uppercase()
        Text(
            modifier = Modifier.Companion.padding(
                horizontal = WeberCommonDimensions.horizontalPadding
            ),
            fontWeight = FontWeight.Companion.Bold,
            text = label,
            style = MaterialTheme.typography.h6
        )
    }
}
