package com.instabug.crash

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.bugreporting.BugReportingBackend
import com.instabug.library.Feature
import com.instabug.library.SdkTestSupport
import com.instabug.library.SdkTestSupport.TOKEN
import app.executor.BackgroundExecutor
import app.screenshot.state.ErrorReporter
import crashsettings.CrashMetadataMapper
import metadata.CrashMetadata
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** Crashes written when they happen and sent on the next start; non-fatals sent at once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashReportingTest {
    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BugReportingBackend(TOKEN).start()
    private val sent = mutableListOf<CrashMetadata>()

    @After
    fun tearDown() {
        CrashMetadataMapper.getInstance().setRateLimitedUntil(0)
        backend.stop()
    }

    private fun start() {
        SdkTestSupport.startSdk(application, backend)
        CrashReporting.addCrashMetadataCallback { synchronized(sent) { sent.add(it) } }
    }

    @Test
    fun `an uncaught exception is written and sent when the SDK starts again`() {
        start()
        thread(name = "worker") { throw IllegalStateException("Grill not found") }.join()

        CrashReporting.syncCachedCrashes()
        SdkTestSupport.awaitUntil { backend.crashes.isNotEmpty() && sent.isNotEmpty() }

        val crash = backend.crashes.single()
        assertFalse(crash.getBoolean("handled"))
        assertEquals("worker", crash.getString("thread"))
        assertEquals(IllegalStateException::class.java.name, crash.getJSONObject("error").getString("name"))
        assertEquals("Grill not found", sent.single().errorMessage)
        assertEquals(crash.getString("server_id"), sent.single().crashId)
    }

    @Test
    fun `a non-fatal is sent at once with its level`() {
        start()
        drainCrashSending() // the start's sync of cached crashes, which could send this report a second time
        CrashReporting.report(NonFatalReport.Builder(RuntimeException("Retry failed")).setLevel(NonFatalReport.Level.CRITICAL).build())
        val mine = { backend.crashes.filter { it.getJSONObject("error").getString("message") == "Retry failed" } }
        SdkTestSupport.awaitUntil { mine().isNotEmpty() }

        val crash = mine().single()
        assertTrue(crash.getBoolean("handled"))
        assertEquals(NonFatalReport.Level.CRITICAL.value, crash.getInt("level"))
        assertEquals(TOKEN, crash.getString("application_token"))
    }

    @Test
    fun `a rate-limited SDK sends no crash until the period ends, and a disabled feature reports nothing`() {
        start()
        backend.rateLimitCrashes(60)
        CrashReporting.report(RuntimeException("first"))
        SdkTestSupport.awaitUntil { CrashMetadataMapper.getInstance().isRateLimited }

        backend.rateLimitCrashes(0)
        CrashReporting.report(RuntimeException("while limited"))
        drainCrashSending()
        assertTrue(backend.crashes.isEmpty())

        CrashMetadataMapper.getInstance().setRateLimitedUntil(0)
        CrashReporting.setState(Feature.State.DISABLED)
        CrashReporting.report(RuntimeException("disabled"))
        drainCrashSending()
        assertTrue(backend.crashes.isEmpty())
    }

    @Test
    fun `an error thrown by a background task of the SDK is reported and does not crash the app`() {
        start()
        val error = IllegalStateException("Probe read failed")
        val uncaught = mutableListOf<Throwable>()
        val appHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(uncaught) { uncaught.add(e) } }
        try {
            val worker = CompletableFuture<Thread>()
            BackgroundExecutor.execute { worker.complete(Thread.currentThread()); throw error }
            worker.get(5, TimeUnit.SECONDS).join(5_000)

            assertTrue(ErrorReporter.getReportedErrors().any { it.first === error })
            assertTrue(synchronized(uncaught) { uncaught.isEmpty() })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(appHandler)
        }
    }

    private fun drainCrashSending() {
        BackgroundExecutor.getNetworkingSingleThreadExecutor("CRASH").submit(Callable { }).get()
        BackgroundExecutor.getInstance().orderedExecutor.submit("early-crashes-cache-op-exec", Callable { }).get()
    }
}
