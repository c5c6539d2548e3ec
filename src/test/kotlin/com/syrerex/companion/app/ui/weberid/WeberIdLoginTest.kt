package com.syrerex.companion.app.ui.weberid

import backend.weberid.WeberIdServer
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.config.ApplianceReportingMode
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connect.R
import com.syrerex.di.JsonModule_Companion_JsonFactory
import com.syrerex.newsletter.HttpsStandIn
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.pairing.LocalOtaBehavior
import com.syrerex.util.DefaultDispatcherProvider_Factory
import com.syrerex.weberid.ReleaseWeberIdEnvironmentRepository_Factory
import com.syrerex.weberid.TokenManager_Factory
import com.syrerex.weberid.WeberIdAccountDetailsRepository_Factory
import com.syrerex.weberid.WeberIdConfig
import com.syrerex.weberid.WeberIdRepository_Factory
import com.syrerex.weberid.rest.WeberApiService
import com.syrerex.weberid.rest.WeberIdRedirectInterceptor
import com.syrerex.weberid.usecase.LoginToWeberIdUseCase_Factory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import retrofit2.Retrofit

/** The Weber ID log-in screen's view model, through the log-in use case, against the account API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class WeberIdLoginTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val accounts = WeberIdServer().apply {
        customers["cook@example.org"] = WeberIdServer.Customer("c1", "C1", "cook@example.org", "secret-pass", "Ada", "Cook")
    }
    private val standIn = HttpsStandIn(listOf("shop-api.example"), accounts)
    private val json = JsonModule_Companion_JsonFactory.json()
    private val dispatchers = DefaultDispatcherProvider_Factory.newInstance()
    private val api = Retrofit.Builder().baseUrl("https://shop-api.example/")
        .client(OkHttpClient.Builder().addNetworkInterceptor(WeberIdRedirectInterceptor()).build())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(WeberApiService::class.java)
    private val online = object : ResourceStateProvider {
        override fun observeAvailable() = MutableStateFlow(true)
    }
    private val sent = mutableListOf<AnalyticsPayload>()

    /** Weber ID is on for the US, with its forgot-password page. */
    private val featureSwitch = object : FeatureSwitchRepository {
        private val off = MutableStateFlow(false)
        override fun observeFeatureSwitchState() = MutableStateFlow<WeberIdConfig>(
            WeberIdConfig.Enabled(false, true, null, "US", "en", "https://www.vendor.example/forgot", "https://www.vendor.example/delete", null)
        )
        override fun observeRemoteCooking(): StateFlow<Boolean> = off
        override fun observeSmartPairing(): StateFlow<Boolean> = off
        override fun observeAnalytics(): StateFlow<Boolean> = off
        override fun observeApplianceReportingMode() = MutableStateFlow(ApplianceReportingMode.default)
        override fun observeOtaUpdates(): StateFlow<Boolean> = off
        override fun observeDebugLogging(): StateFlow<Boolean> = off
        override fun observeLocalOtaBehavior() = MutableStateFlow(LocalOtaBehavior.Default)
        override fun observeIdentifyByAdvertisementName(): StateFlow<Boolean> = off
        override fun waspConnectionErrorSwitch(): StateFlow<Boolean> = off
        override fun ambientCorrectionFlow(): StateFlow<Boolean> = off
        override fun temperatureZeroingFlow(): StateFlow<Boolean> = off
        override fun observeShortBatteryIntervalSwitch(): StateFlow<Boolean> = off
    }

    private val repository = WeberIdRepository_Factory.newInstance(
        api, dispatchers, TokenManager_Factory.newInstance(context, GlobalScope, dispatchers),
        ReleaseWeberIdEnvironmentRepository_Factory.newInstance(), featureSwitch, json,
    )
    private val model = WeberIdLoginViewModel_Factory.newInstance(
        context,
        LoginToWeberIdUseCase_Factory.newInstance(
            online, repository, WeberIdAccountDetailsRepository_Factory.newInstance(dispatchers, online, repository),
            object : SendAnalyticsUseCase { override fun send(payload: AnalyticsPayload) { sent += payload } },
        ),
        featureSwitch,
    )

    @get:Rule
    val compose = createComposeRule()

    @After
    fun stop() = standIn.close()

    private fun awaitState(state: LoginViewState) {
        val until = System.currentTimeMillis() + 10_000
        while (model.loginState.value != state && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(state, model.loginState.value)
    }

    @Test
    fun aWrongPasswordIsToldAndTheRightOneLogsIn() {
        model.login("cook@example.org", "wrong")
        awaitState(LoginViewState.ERROR)
        assertEquals(
            context.getString(R.string.generic_error_title) to context.getString(R.string.my_weber_login_error_unexpected),
            model.errorMessage.value,
        )
        assertEquals("https://www.vendor.example/forgot", model.configValue.value)

        model.clearError()
        model.login("cook@example.org", "secret-pass")
        awaitState(LoginViewState.SUCCESS)
        assertEquals(null, model.errorMessage.value)
        assertEquals(listOf("weber_account_signin"), sent.map { it.name })
    }

    @Test
    fun theSignUpPromptsButtonIsLabelled() {
        var learnMore = 0
        compose.setContent { SignUpPromptContent(onLearnMore = { learnMore++ }) }

        compose.onNodeWithText(context.getString(R.string.sign_up)).performClick()
        assertEquals(1, learnMore)
    }
}
