/*
 * Supplies two fixed composable lambdas for the update progress widget. One renders the
 * restart-update label from string resources inside a row. The other calls updateProgressWidget
 * with sample values for an update under way while Wi-Fi and appliance connectivity are both still
 * connecting.
 */
package com.zensaro.companion.app.ui.ota

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.MutableLiveData
import com.zensaro.OtaStatus
import com.zensaro.appliance.ApplianceModel
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.CountryConfiguration
import com.zensaro.model.WifiConnectionStatus
import com.syrerex.connect.R

@Suppress("UNUSED")
internal object ComposableSingletonsUpdateProgressWidgetKt {
    /**
     * The RowScope receiver means this lambda can only run where a row scope is available, such as
     * a Row's content slot. The label is looked up from R.string.restart_update_txt during
     * composition.
     */
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.restart_update_txt))
    }
    /**
     * Status LiveData holds Started at 0.44 progress. The Wi-Fi and connectivity LiveData are
     * empty, so their states stay at CONNECTING. The fourth argument is null, and the two
     * remembered states start at false and null. The trailing lambdas are no-ops, one of them
     * taking two parameters.
     */
    val `lambda-2`: @Composable () -> Unit = {
        val stringVal = "1234ABC456789"
        val stringVal2 = "1.6_1234"
        val smokeFire = ApplianceModel.Grill.SmokeFire
        val observeAsState =
            MutableLiveData<OtaStatus?>(
                OtaStatus.Started(
                    OtaStatus.Type.BLE,
                    0.44f,
                    "1.2_1234",
                    "1.6_1234",
                    false,
                    false,
                ),
            )
                .observeAsState()
        val observeAsState2 =
            MutableLiveData<WifiConnectionStatus?>().observeAsState(WifiConnectionStatus.CONNECTING)
        val observeAsState3 =
            MutableLiveData<ApplianceConnectivity?>().observeAsState(ApplianceConnectivity.CONNECTING)
        val observeAsState4 =
            MutableLiveData<Int?>(33)
                .observeAsState()
        val mutableState = remember { mutableStateOf(false) }
        val mutableState2 = remember { mutableStateOf<CountryConfiguration?>(null) }
        updateProgressWidget(
            stringVal,
            stringVal2,
            smokeFire,
            null,
            observeAsState,
            observeAsState2,
            observeAsState3,
            observeAsState4,
            mutableState,
            mutableState2,
            true,
            {},
            { _, _ -> },
            {},
        )
    }
}
