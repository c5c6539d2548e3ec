/*
 * Checks that ReleaseFeatureSwitchRepository keeps accounts and the debug switches off even though
 * the country configuration it is given enables accounts. The test builds the account repository
 * by hand from the HTTP module functions and generated factories, with an interceptor that
 * forwards requests unchanged, then asks it to create an account; the refusal comes from the
 * switches. It then reads each switch's current value: the reporting mode and the local OTA
 * behaviour have fixed values, and every boolean switch is false.
 */
package com.syrerex

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrerex.config.ApplianceReportingMode
import com.syrerex.di.HttpModule
import com.syrerex.di.JsonModule_Companion_JsonFactory
import com.syrerex.pairing.LocalOtaBehavior
import com.syrerex.util.DefaultDispatcherProvider_Factory
import com.syrerex.weberid.ReleaseWeberIdEnvironmentRepository_Factory
import com.syrerex.weberid.TokenManager_Factory
import com.syrerex.weberid.WeberIdConfig
import com.syrerex.weberid.WeberIdConfigRepository
import com.syrerex.weberid.WeberIdRepository_Factory
import com.syrerex.weberid.util.ApiResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** The release build's feature switches, as the account repository reads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // as the account tests run: OkHttp keeps the first TLS platform it finds
class ReleaseFeatureSwitchRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** The country configuration would enable accounts; the release switches do not follow it. */
    private val countryConfig = object : WeberIdConfigRepository {
        // Held in a MutableStateFlow so the switches can read the configuration's current value;
        // it is an Enabled configuration.
        override val config = MutableStateFlow<WeberIdConfig>(
            WeberIdConfig.Enabled(false, true, null, "US", "en", "https://www.vendor.example/forgot", "https://www.vendor.example/delete", null)
        )
    }
    private val switches = ReleaseFeatureSwitchRepository(countryConfig)

    @Test
    fun releaseKeepsAccountsAndDebugSwitchesOff() = runBlocking {
        val json = JsonModule_Companion_JsonFactory.json()
        // Forwards each request unchanged.
        val passThrough = Interceptor { it.proceed(it.request()) }
        val api = HttpModule.provideWeberApiService(HttpModule.provideRetrofit(
            HttpModule.weberIdOkHttpClient(HttpModule.loggingInterceptors(HttpModule.httpLogInterceptor(), passThrough)),
            HttpModule.jsonConverter(json),
        ))
        // The repository is given the same switches under test, so its account check reads the
        // release switches.
        val accounts = WeberIdRepository_Factory.newInstance(
            api, DefaultDispatcherProvider_Factory.newInstance(),
            TokenManager_Factory.newInstance(context, GlobalScope, DefaultDispatcherProvider_Factory.newInstance()),
            ReleaseWeberIdEnvironmentRepository_Factory.newInstance(), switches, json,
        )

        // refused before any request is made
        val created = accounts.createWeberAccount("cook@example.org", "secret-pass", "Ada", "Cook")
        // The refusal comes back as a GeneralError whose cause holds the disabled message.
        assertEquals("Weber ID feature is disabled", (created as ApiResult.Error.GeneralError).cause?.message)

        // value reads each flow's current state without collecting it.
        assertEquals(ApplianceReportingMode.ALL_CONNECTED, switches.observeApplianceReportingMode().value)
        assertEquals(LocalOtaBehavior.Default, switches.observeLocalOtaBehavior().value)
        // Each boolean flow's current value must be false.
        listOf(switches.observeRemoteCooking(), switches.observeSmartPairing(), switches.observeAnalytics(),
            switches.observeOtaUpdates(), switches.observeDebugLogging(), switches.observeIdentifyByAdvertisementName(),
            switches.waspConnectionErrorSwitch(), switches.ambientCorrectionFlow(), switches.temperatureZeroingFlow(),
            switches.observeShortBatteryIntervalSwitch()).forEach { assertFalse(it.value) }
    }
}
