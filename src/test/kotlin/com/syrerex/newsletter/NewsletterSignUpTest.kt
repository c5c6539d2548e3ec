/*
 * Runs the newsletter opt-in use case against NewsletterServer through HttpsStandIn, which routes
 * https requests for the listed host to a local server. The use case is built from generated
 * factories, with the country repository, the app's Json converter and the locale helper, and
 * every analytics payload is collected in sent. One test checks that a valid address is stored
 * under the country with the locale's language and fires one analytics event. The other checks
 * that a refused address fails with HTTP 400 and sends nothing. Closing after each test restores
 * the system properties.
 */
package com.syrerex.newsletter

import backend.newsletter.NewsletterServer
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.analytics.EmailCaptureSubmitted
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.common.helpers.LocaleHelper_Factory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.syrerex.di.JsonModule_Companion_JsonFactory
import com.syrerex.locale.DefaultCountryIsoRepository_Factory
import com.syrerex.util.DefaultDispatcherProvider_Factory
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import retrofit2.HttpException

/** Newsletter sign-up through the app's use case and service, against the storefront stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class NewsletterSignUpTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val storefront = NewsletterServer()
    /**
     * Created with the test instance, so the proxy and trust-store properties are set before the
     * service makes its first request. stop restores them.
     */
    private val standIn = HttpsStandIn(listOf("www.newsletter.example"), storefront)
    /**
     * Each payload passed to the analytics use case is appended here.
     */
    private val sent = mutableListOf<AnalyticsPayload>()
    private val localeHelper = LocaleHelper_Factory.newInstance(context)

    private val optIn = OptInNewsletterUseCase_Factory.newInstance(
        DefaultDispatcherProvider_Factory.newInstance(),
        EmailSignupService_Factory.newInstance(
            DefaultCountryIsoRepository_Factory.newInstance(context),
            // as HttpModule.jsonConverter makes it (HttpModule is not in the build yet)
            JsonModule_Companion_JsonFactory.json().asConverterFactory("application/json".toMediaType()),
            localeHelper,
        ),
        object : SendAnalyticsUseCase { override fun send(payload: AnalyticsPayload) { sent += payload } },
    )

    @After
    fun stop() = standIn.close()

    @Test
    fun signingUpSubscribesTheAddressForTheCountry() = runBlocking {
        // optIn returns a Result, so a refused request shows up as a failure instead of a thrown
        // exception.
        assertTrue(optIn("cook@example.org").isSuccess)

        // Stored under "US", the country the repository gives here, with the locale's language.
        assertEquals(
            // the request body leaves out its default fields (the app's Json does not encode defaults)
            listOf(NewsletterServer.Subscriber("cook@example.org", localeHelper.getLocale().language, null)),
            storefront.subscribers["US"]
        )
        // Exactly one payload, the submitted address, is sent on success.
        assertEquals(listOf<AnalyticsPayload>(EmailCaptureSubmitted(email = "cook@example.org")), sent)
    }

    @Test
    fun aRefusedAddressFailsWithoutAnalytics() = runBlocking {
        val result = optIn("not an address")

        // The failure holds retrofit's HttpException carrying the server's 400.
        assertEquals(400, (result.exceptionOrNull() as HttpException).code())
        // A failed sign-up sends no analytics payload.
        assertEquals(emptyList<AnalyticsPayload>(), sent)
    }
}
