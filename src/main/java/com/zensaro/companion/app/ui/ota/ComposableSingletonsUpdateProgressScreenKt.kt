/*
 * Builds two sample calls of showUpdateProgressScreenTopLayout with fixed inputs: the first shows
 * an update in progress, and the second shows an update that has completed and waits for a restart
 * command. Each lambda creates its state holders inline, as remembered mutable state or as
 * LiveData observed as Compose State. It then passes them by position together with a true flag,
 * no-op callbacks and a lambda returning flowOf(false), a flow that emits false once. Because
 * every argument is positional, any change to the function's parameter order must be mirrored in
 * both lambdas.
 */
package com.zensaro.companion.app.ui.ota

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.MutableLiveData
import com.zensaro.OtaStatus
import com.zensaro.appliance.ApplianceModel
import com.zensaro.companion.appliance.ota.AfterOtaComplete
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.CountryConfiguration
import com.zensaro.model.WifiConnectionStatus
import kotlinx.coroutines.flow.flowOf

@Suppress("UNUSED")
internal object ComposableSingletonsUpdateProgressScreenKt {
    /**
     * The OtaStatus comes from a LiveData seeded with a Started status at 0.33 progress, and the
     * Unknown fallback covers only the time before that value arrives. The Wi-Fi and connectivity
     * LiveData are created empty, so their observed states stay at the given defaults UNKNOWN and
     * CONNECTED. The Int LiveData seeded with 33 and the version string LiveData are observed
     * without defaults, so their states are nullable.
     */
    val `lambda-1`: @Composable () -> Unit = {
        val stringVal = "123ABC4567890123"
        val stringVal2 = "1.23.1234"
        val smokeFire = ApplianceModel.Grill.SmokeFire
        val mutableState =
            remember { mutableStateOf<Boolean?>(null) }
        val observeAsState =
            MutableLiveData<OtaStatus?>(
                OtaStatus.Started(
                    OtaStatus.Type.BLE,
                    0.33f,
                    "1.2_1234",
                    "1.6_1234",
                    false,
                    false,
                ),
            )
                .observeAsState(
                    OtaStatus.Unknown,
                )
        val otaCompleteState =
            remember { mutableStateOf(AfterOtaComplete.NONE) }
        val observeAsState2 =
            MutableLiveData<String?>(
                "1.2_1234",
            ).observeAsState()
        val mutableState2 =
            remember { mutableStateOf("") }
        val observeAsState3 =
            MutableLiveData<WifiConnectionStatus?>().observeAsState(WifiConnectionStatus.UNKNOWN)
        val observeAsState4 =
            MutableLiveData<ApplianceConnectivity?>().observeAsState(ApplianceConnectivity.CONNECTED)
        val observeAsState5 =
            MutableLiveData<Int?>(33)
                .observeAsState()

        val mutableState3 = remember { mutableStateOf<CountryConfiguration?>(null) }
        showUpdateProgressScreenTopLayout(
            stringVal,
            stringVal2,
            smokeFire,
            mutableState,
            observeAsState,
            otaCompleteState,
            observeAsState2,
            mutableState2,
            observeAsState3,
            observeAsState4,
            observeAsState5,
            true,
            {},
            {},
            {},
            {},
            {},
            {},
            { flowOf(false) },
            {},
            mutableState3,
            { _, _ -> },
        )
    }
    /**
     * Differs from lambda-1 by feeding the OtaStatus and AfterOtaComplete slots from remembered
     * mutable state instead of observed LiveData. Those slots hold a Completed status and
     * AWAITING_RESTART_COMMAND, while every other argument matches lambda-1.
     */
    val `lambda-2`: @Composable () -> Unit = {
        val stringVal = "123ABC4567890123"
        val stringVal2 = "1.23.1234"
        val smokeFire = ApplianceModel.Grill.SmokeFire
        val mutableState =
            remember { mutableStateOf<Boolean?>(null) }
        val mutableState2 =
            remember {
                // remember keeps this Completed status across recompositions. The 0.33 progress
                // and both version strings are carried over unchanged from the in-progress sample.
                mutableStateOf<OtaStatus?>(
                    OtaStatus.Completed(
                        OtaStatus.Type.BLE,
                        0.33f,
                        "1.2_1234",
                        "1.6_1234",
                        false,
                        false,
                    ),
                )
            }
        val mutableState3 =
            remember {
                // Passes AWAITING_RESTART_COMMAND where lambda-1 passes NONE, so the screen
                // receives the after-update step instead of the idle one.
                mutableStateOf(
                    AfterOtaComplete.AWAITING_RESTART_COMMAND,
                )
            }
        val observeAsState =
            MutableLiveData<String?>(
                "1.2_1234",
            ).observeAsState()
        val mutableState4 =
            remember { mutableStateOf("") }
        val observeAsState2 =
            MutableLiveData<WifiConnectionStatus?>().observeAsState(WifiConnectionStatus.UNKNOWN)
        val observeAsState3 =
            MutableLiveData<ApplianceConnectivity?>().observeAsState(ApplianceConnectivity.CONNECTED)
        val observeAsState4 =
            MutableLiveData<Int?>(33)
                .observeAsState()

        val mutableState5 = remember { mutableStateOf<CountryConfiguration?>(null) }

        showUpdateProgressScreenTopLayout(
            stringVal,
            stringVal2,
            smokeFire,
            mutableState,
            mutableState2,
            mutableState3,
            observeAsState,
            mutableState4,
            observeAsState2,
            observeAsState3,
            observeAsState4,
            true,
            {},
            {},
            {},
            {},
            {},
            {},
            { flowOf(false) },
            {},
            mutableState5,
            { _, _ -> },
        )
    }
}
