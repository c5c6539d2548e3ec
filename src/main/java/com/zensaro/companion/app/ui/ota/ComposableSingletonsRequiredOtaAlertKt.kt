/*
 * Holds four fixed composable lambdas that render requiredOtaAlert with hard-coded sample results:
 * one pair for a completed update and one for a failed one. In each pair, the odd-numbered lambda
 * draws the alert alone and the next one wraps it in a full-width Surface.
 */
package com.zensaro.companion.app.ui.ota

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.zensaro.OtaStatus
import com.zensaro.companion.appliance.ota.RequiredOtaResult
import com.zensaro.companion.appliance.ota.RequiredOtaStatus

@Suppress("UNUSED")
internal object ComposableSingletonsRequiredOtaAlertKt {
    /**
     * Sample result is marked COMPLETED over BLE, and rememberNavController gives the alert a
     * navigation controller kept across recompositions.
     */
    val `lambda-1`: @Composable () -> Unit = {
        requiredOtaAlert(
            RequiredOtaResult(
                "appliance-id-saber",
                "Connect Hub",
                RequiredOtaStatus.COMPLETED,
                OtaStatus.Type.BLE,
            ),
            rememberNavController(),
        )
    }
    val `lambda-2`: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            content = `lambda-1`,
        )
    }
    /**
     * Same sample as lambda-1 except that the status is ERROR, so only the failure case of the
     * alert changes.
     */
    val `lambda-3`: @Composable () -> Unit = {
        requiredOtaAlert(
            RequiredOtaResult(
                "appliance-id-saber",
                "Connect Hub",
                RequiredOtaStatus.ERROR,
                OtaStatus.Type.BLE,
            ),
            rememberNavController(),
        )
    }

    val `lambda-4`: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            content = `lambda-3`,
        )
    }
}
