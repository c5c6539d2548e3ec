/*
 * Holds Compose preview lambdas, each created once as an object field, that render the software
 * update widget and the subscription settings section with fixed sample data. The update previews
 * keep a version string and an OTA status in remembered state, pass them in with a connected
 * appliance, and log whatever the widget's callback delivers.
 */
package com.zensaro.companion.app.ui.settings

import android.util.Log

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zensaro.OtaStatus
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.sdk.cloud.subscription.Subscription
import com.zensaro.subscription.SubscriptionTier

import java.util.Calendar

object ComposableSingletons {
    object SoftwareUpdateWidgetKt {

        /**
        * Singleton instance of the preview lambda
        */
        val firstLambda: @Composable () -> Unit = {
            val version = remember { mutableStateOf("1.6_1234") }
            val status = remember {
                // Sample BLE update at 0.3 progress between two version strings, with both flags
                // false.
                mutableStateOf<OtaStatus>(
                    OtaStatus.Started(OtaStatus.Type.BLE, 0.3F, "1.6_1234", "1.6_2345", false, false)
                )
            }
            SoftwareUpdateWidget(
                ApplianceConnectivity.CONNECTED,
                version,
                status,
                Modifier.fillMaxWidth().padding(end = 24.dp)
            ) {
                // The callback's argument is appended to the log line.
                Log.d("SoftwareVersionWidget", "Update in Progress clicked!!! " + it)
            }
        }

        /**
        * Singleton instance of the preview lambda
        */
        val secondLambda: @Composable () -> Unit = {
            val version = remember { mutableStateOf("1.6_1234") }
            val status = remember { mutableStateOf<OtaStatus>(OtaStatus.None) }
            SoftwareUpdateWidget(
                ApplianceConnectivity.CONNECTED,
                version,
                status,
                Modifier.fillMaxWidth().padding(end = 24.dp)
            ) {
                // Same tag and text as the in-progress preview, even though the status here is
                // None.
                Log.d("SoftwareVersionWidget", "Update in Progress clicked!!! " + it)
            }
        }
    }
    /**
     * The second lambda reuses the first field, so both previews show the same section, one inside
     * a Surface.
     */
    object SubscriptionSettingsSectionKt {

        /**
        * Singleton instance of the preview lambda
        */
        val firstLambda: @Composable () -> Unit = {
            subscriptionSettingsSection(
                SubscriptionSettings.FeatureEnabled(Subscription(
                SubscriptionTier.PREMIUM,
                Calendar.getInstance().also {
                    // The calendar starts at the current time, so the expiry date is computed anew
                    // on each composition. Adding three months to 30 Nov clamps the day to the end
                    // of February.
                    it.add(Calendar.MONTH, 3)
                }.getTime(),
                "fake-sku-preview",
                ))
            )
        }

        /**
        * Singleton instance of the preview lambda
        */
        val secondLambda: @Composable () -> Unit = {
            Surface(content = firstLambda)
        }
    }
}
