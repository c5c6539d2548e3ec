/*
 * Runs WeberIdRepository against WeberIdServer. HttpsStandIn serves the account host. The
 * repository talks to the server through a Retrofit WeberApiService and keeps its session in
 * TokenManager, and the tests read TokenManager directly to check what was stored. The feature
 * switches enable the account feature for the US in English and turn every other switch off. The
 * first test walks an account from creation through login, details, refresh and logout. The second
 * seeds an existing customer and checks how refused logins and registrations map to ApiResult
 * errors. After each test, stop() closes HttpsStandIn.
 */
package com.syrerex.weberid

import backend.weberid.WeberIdServer
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.syrerex.di.JsonModule_Companion_JsonFactory
import com.syrerex.newsletter.HttpsStandIn
import com.syrerex.config.ApplianceReportingMode
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.pairing.LocalOtaBehavior
import com.syrerex.util.DefaultDispatcherProvider_Factory
import com.syrerex.weberid.rest.WeberApiService
import com.syrerex.weberid.rest.WeberIdRedirectInterceptor
import com.syrerex.weberid.util.ApiResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import retrofit2.Retrofit

/** Weber ID accounts through WeberIdRepository and its token store, against the account API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class WeberIdAccountTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val accounts = WeberIdServer()
    /**
     * Requests to this host are served by WeberIdServer.
     */
    private val standIn = HttpsStandIn(listOf("shop-api.example"), accounts)
    private val json = JsonModule_Companion_JsonFactory.json()
    /**
     * The same TokenManager instance goes into the repository, so the test sees the tokens the
     * repository stores.
     */
    private val tokenManager = TokenManager_Factory.newInstance(context, GlobalScope, DefaultDispatcherProvider_Factory.newInstance())

    // The account API as HttpModule builds it (HttpModule is not in the build yet): the redirect
    // of authorize/login is read by WeberIdRedirectInterceptor.
    private val api = Retrofit.Builder().baseUrl("https://shop-api.example/")
        .client(OkHttpClient.Builder().addNetworkInterceptor(WeberIdRedirectInterceptor()).build())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(WeberApiService::class.java)

    /** The country configuration enables Weber ID for the US, in English. */
    private val featureSwitch = object : FeatureSwitchRepository {
        // One flow set to false serves every boolean switch below.
        private val off = MutableStateFlow(false)
        // Each call returns a new flow that already holds the Enabled configuration, for country
        // "US" and language "en".
        override fun observeFeatureSwitchState(): SharedFlow<WeberIdConfig> = MutableStateFlow(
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

    /**
     * The repository uses the same json instance that the Retrofit converter was built with.
     */
    private val repository = WeberIdRepository_Factory.newInstance(
        api, DefaultDispatcherProvider_Factory.newInstance(), tokenManager,
        ReleaseWeberIdEnvironmentRepository_Factory.newInstance(), featureSwitch, json,
    )

    @After
    fun stop() = standIn.close()

    @Test
    fun anAccountIsCreatedShownRefreshedAndLoggedOut() = runBlocking {
        // The address has no customer yet, so the server creates one.
        val created = repository.createWeberAccount("cook@example.org", "secret-pass", "Ada", "Cook")
        val customer = (created as ApiResult.Success).data
        // The server keys its customers by email address.
        assertEquals("cook@example.org", accounts.customers.getValue("cook@example.org").email)

        // creating logs in: the tokens belong to the new customer
        assertEquals(customer.customerId, tokenManager.getTokens()?.customerId)
        assertEquals("Ada", (repository.getCustomerDetails() as ApiResult.Success).data.firstName)

        // These tokens are what refreshSession starts from.
        val before = tokenManager.getTokens()!!
        val refreshed = (repository.refreshSession() as ApiResult.Success).data
        // A refresh must issue a new access token for the same customer number.
        assertTrue(refreshed.accessToken != before.accessToken && refreshed.customerNo == customer.customerNo)

        // With clearLocalTokensOnError false, only a successful logout can explain why the stored
        // tokens are gone.
        assertTrue(repository.logout(clearLocalTokensOnError = false) is ApiResult.Success)
        assertNull(tokenManager.getTokens())
    }

    @Test
    fun loginAndAccountErrorsAreTold() = runBlocking {
        // Seeds a customer with the same address and password that the calls below use.
        accounts.customers["cook@example.org"] = WeberIdServer.Customer("c1", "C1", "cook@example.org", "secret-pass", "Ada", "Cook")

        // The account exists but the password does not match, so the result is
        // InvalidLoginCredentials rather than a general error.
        assertEquals(ApiResult.Error.InvalidLoginCredentials, repository.loginWeberAccount("cook@example.org", "wrong"))
        assertEquals(ApiResult.Error.LoginAlreadyInUse, repository.createWeberAccount("cook@example.org", "secret-pass", "Ada", "Cook"))
        // A new address is used, so the only thing left to refuse is the password "short".
        assertEquals(ApiResult.Error.PasswordRequirementsNotMet, repository.createWeberAccount("new@example.org", "short", "Bo", "Cook"))
        // without tokens there is no session to refresh
        assertTrue(repository.refreshSession() is ApiResult.Error.GeneralError)

        // After the refused attempts, the correct password still logs in the seeded customer c1.
        assertEquals("c1", (repository.loginWeberAccount("cook@example.org", "secret-pass") as ApiResult.Success).data.customerId)
    }
}
