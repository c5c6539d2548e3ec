package com.syrerex.sdk.cloud.rest

import backend.appliancecloud.ApplianceCloudServer
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.syrerex.config.EnvironmentConfig
import com.syrerex.config.WalkerDevConfig
import com.syrerex.connectivity.AndroidNetworkStateProvider_Factory
import com.syrerex.rest.AuthTokenRepository
import com.syrerex.sdk.cloud.di.SdkNetworkModule
import com.syrerex.sdk.cloud.logging.WriteTextToUploadAction
import com.syrerex.sdk.cloud.framework.AndroidDeviceNameProvider_Factory
import com.syrerex.sdk.cloud.models.ServerRegistration
import com.syrerex.sdk.cloud.util.JsonUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.test.runTest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The SDK's REST side (JuneApi as JuneApi_Factory builds it) against the appliance cloud stand-in,
 * which the environment configuration reaches through its server setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudRestTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val cloud = ApplianceCloudServer()
    private val server = MockWebServer().apply { dispatcher = cloud; start() }
    private var bearer: String? = null

    // SdkNetworkModule (not in the build yet) adds the companion's bearer token to the auth client.
    private val authClient = OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(bearer?.let { chain.request().newBuilder().header("Authorization", "Bearer $it").build() } ?: chain.request())
    }.build()

    private fun api(validatedNetwork: Boolean = true, auth: OkHttpClient = authClient): JuneApi {
        if (validatedNetwork) {
            val connectivity = context.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        }
        System.setProperty(EnvironmentConfig.SERVER_PROPERTY, server.url("/").toString())
        return JuneApi_Factory.newInstance(
            WalkerDevConfig,
            OkHttpClient(),
            auth,
            AndroidDeviceNameProvider_Factory.newInstance(context),
            ServerRegistration.create("1.0", "US"),
            JsonUtils.createObjectMapper(),
            AndroidNetworkStateProvider_Factory.newInstance(context, GlobalScope),
        )
    }

    @After
    fun tearDown() {
        System.clearProperty(EnvironmentConfig.SERVER_PROPERTY)
        server.shutdown()
    }

    @Test
    fun companionRegistersLogsInAndRefreshesItsTokens() {
        val api = api()
        val registered = api.registerCompanion("companion-1", "secret").executeForSuccessBody()!!
        assertTrue(registered.success)

        val login = api.login("companion-1", "secret").executeForSuccessBody()!!
        assertNotEquals(registered.tokenData!!.accessToken, login.accessToken)

        val refreshed = api.refreshTokens(login.refreshToken!!).executeForSuccessBody()!!
        assertNotEquals(login.accessToken, refreshed.accessToken)
        // a refresh token is spent once it was used
        assertNull(api.refreshTokens(login.refreshToken!!).executeForSuccessBody())
        // the password and the refresh token travel in the request bodies, not in the URLs
        server.takeRequest()
        assertNull(server.takeRequest().requestUrl!!.query)
        assertNull(server.takeRequest().requestUrl!!.query)
    }

    @Test
    fun wrongPasswordGivesNoTokensAndAnUnsuccessfulResponse() {
        val api = api()
        api.registerCompanion("companion-2", "secret").executeForSuccessBody()
        assertNull(api.login("companion-2", "wrong").executeForSuccessBody())
        try {
            api.login("companion-2", "wrong").successOrThrow()
            fail("expected UnsuccessfulResponse")
        } catch (e: UnsuccessfulResponse) {
            assertEquals(401, e.response.code())
        }
    }

    @Test
    fun applianceConnectionStateIsReadWithTheCompanionToken() {
        val api = api()
        cloud.applianceOnline["appliance-1"] = true
        cloud.applianceOnline["appliance-2"] = false
        assertNull(api.getApplianceConnectionState("appliance-1").executeForSuccessBody())

        bearer = api.registerCompanion("companion-3", "secret").executeForSuccessBody()!!.tokenData!!.accessToken
        assertTrue(api.getApplianceConnectionState("appliance-1").executeForSuccessBody()!!.isConnected())
        assertFalse(api.getApplianceConnectionState("appliance-2").executeForSuccessBody()!!.isConnected())
    }

    @Test
    fun aRejectedTokenIsReplacedOnTheRetryNotSentBesideTheNewOne() {
        var fresh: String? = null
        val tokens = object : AuthTokenRepository {
            override suspend fun getAuthTokenForCompanion() = "stale"
            override suspend fun refreshAuthTokenForCompanion() = fresh
        }
        val api = api(auth = SdkNetworkModule().createJuneAuthHttpClient(OkHttpClient(), tokens))
        fresh = api.registerCompanion("companion-5", "secret").executeForSuccessBody()!!.tokenData!!.accessToken
        cloud.applianceOnline["appliance-1"] = true
        val before = server.requestCount

        val state = api.getApplianceConnectionState("appliance-1").executeForSuccessBody()
        repeat(before) { server.takeRequest() }
        assertEquals(listOf("Bearer stale"), server.takeRequest().headers.values("Authorization"))
        assertEquals(listOf("Bearer $fresh"), server.takeRequest().headers.values("Authorization"))
        assertTrue(state!!.isConnected())
    }

    @Test
    fun aRefreshedTokenThatIsRejectedTooEndsTheCallAfterOneRefresh() {
        var refreshes = 0
        val tokens = object : AuthTokenRepository {
            override suspend fun getAuthTokenForCompanion() = "stale"
            override suspend fun refreshAuthTokenForCompanion() = "also-stale".also { refreshes++ }
        }
        val api = api(auth = SdkNetworkModule().createJuneAuthHttpClient(OkHttpClient(), tokens))

        assertEquals(401, api.getApplianceConnectionState("appliance-1").execute().code())
        assertEquals(1, refreshes)
    }

    @Test
    fun otaUpdatesAreListedForTheRunningVersion() = runTest {
        val api = api()
        cloud.releases += ApplianceCloudServer.Release("full-2.0", null, "2.0")
        cloud.releases += ApplianceCloudServer.Release("delta-1.0-2.0", "1.0", "2.0")
        cloud.releases += ApplianceCloudServer.Release("delta-1.5-2.0", "1.5", "2.0")

        val auth = api.loginForOtaUpdates("SN-1", "1.0").auth
        val updates = api.getOtaUpdates(auth, null).updates
        assertEquals(listOf("full-2.0", "delta-1.0-2.0"), updates.map { it.name })
        assertTrue(updates.all { it.downloadUrl.startsWith(server.url("/ota/files/").toString()) })
    }

    @Test
    fun aSecondRequestForAFileInFlightJoinsItsDownloadAndSucceedsToo() {
        val release = CountDownLatch(1)
        val downloads = AtomicInteger()
        val downloader = object : Downloader<File> {
            override fun download(downloadable: Downloadable<File>, destination: File): Boolean {
                downloads.incrementAndGet()
                return release.await(5, TimeUnit.SECONDS)
            }
        }
        val manager = DownloadManager<File, Part>(
            downloader, Schedulers.trampoline(), Schedulers.io(), Schedulers.trampoline(),
            destinationFactory = { _, id -> File(context.cacheDir, id) },
            destinationExists = { false },
            listDownloaded = { emptyList() },
        )
        val url = server.url("/ota/files/full-2.0").toString()
        val parts = listOf(Part(url), Part(url))

        // the first download is held on the latch while the second request comes in
        val results = parts.map { manager.defer(it).test() }
        release.countDown()
        results.forEach { it.awaitDone(5, TimeUnit.SECONDS) }

        assertEquals(1, downloads.get())
        assertEquals(listOf("FromRemote", "FromRemote"), results.map { it.values().single()::class.simpleName })
        assertEquals(listOf(1, 1), parts.map { it.ready })
    }

    private class Part(url: String) : Downloadable<File> {
        var ready = 0
        override val downloadRequest: Request = Request.Builder().get().url(url).build()
        override fun onDownloadReady(downloaded: File) { ready++ }
        override fun onDownloadFailed(cause: Throwable) {}
    }

    @Test
    fun logEventsAreUploadedGzipped() {
        val api = api()
        bearer = api.registerCompanion("companion-4", "secret").executeForSuccessBody()!!.tokenData!!.accessToken
        val events = """[{"type":"app_launch","sequence":1}]"""
        assertTrue(api.uploadJsonLog("application/json".toMediaType(), events).execute().isSuccessful)
        assertEquals(listOf(events), cloud.receivedLogs)
    }

    @Test
    fun theNextLogFileAfterTheIndexWrapsTakesAFreeIndex() {
        // after 9999 the index starts again at 0, which is still taken: the next free one is used
        assertEquals("0001_d.log", WriteTextToUploadAction.nextFileName(listOf("9998_a.log", "9999_b.log", "0000_c.log"), "d.log"))
    }

    @Test
    fun withNetworkAndRetryRetriesFailuresOnlyWhileTheRuleAllows() = runTest {
        val api = api()
        var attempts = 0
        val result = api.withNetworkAndRetry(retries = 3) { attempt ->
            attempts++
            if (attempt < 2) throw IOException("attempt $attempt failed")
            "done"
        }
        assertEquals("done", result)
        assertEquals(3, attempts)

        attempts = 0
        try {
            api.withNetworkAndRetry(retries = 3, shouldRetry = { _, e -> e !is IllegalStateException }) {
                attempts++
                throw IllegalStateException("not retried")
            }
            fail("expected IllegalStateException")
        } catch (e: IllegalStateException) {
            assertEquals(1, attempts)
        }
    }

    @Test
    fun withNetworkAndRetryFailsWithoutAValidatedNetwork() = runTest {
        val api = api(validatedNetwork = false)
        var attempts = 0
        try {
            api.withNetworkAndRetry(retries = 3) { attempts++ }
            fail("expected IOException")
        } catch (e: IOException) {
            assertEquals(0, attempts)
        }
        try {
            api.withNetworkAndRetry(retries = 0) { }
            fail("expected IllegalArgumentException")
        } catch (e: IllegalArgumentException) {
        }
    }
}
