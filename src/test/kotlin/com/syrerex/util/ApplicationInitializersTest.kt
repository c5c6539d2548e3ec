/*
 * Tests initializeAll on a list of ApplicationInitializers, together with
 * RegisterAppClientInitializer. RegisterAppClientInitializer is built with an SDK that is ready at
 * once, resources that are always available, and a Registration that counts refreshes. A
 * Registration refuses the first failures refreshes and grants a token after that. One test checks
 * that a throwing initializer does not stop the others. The other checks that registration is
 * skipped when a token already exists and stops after five refused refreshes.
 */
package com.syrerex.util

import com.syrerex.RegisterAppClientInitializer
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.rest.AuthTokenRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.lighthousegames.logging.KmLogging
import org.lighthousegames.logging.LogLevel

/** The application initializer set: initializeAll and the app-registration initializer in it. */
class ApplicationInitializersTest {

    companion object {
        /** As at app start: KmLogging is set up before the first logger (logging-jvm needs that order). */
        @BeforeClass @JvmStatic
        fun configureLogging() = KmLogging.setLogLevel(LogLevel.Debug)
    }

    /** The server side of registration: hands out a token after [failures] refused refreshes. */
    private class Registration(val registered: Boolean = false, val failures: Int = 0) : AuthTokenRepository {
        /**
         * Counts refresh calls and is read by the assertions.
         */
        var refreshes = 0
        override suspend fun getAuthTokenForCompanion(): String? = if (registered) "token" else null
        /**
         * The counter is incremented before the comparison: with failures = 1, call 1 gets null
         * and call 2 gets "token".
         */
        override suspend fun refreshAuthTokenForCompanion(): String? = if (++refreshes > failures) "token" else null
    }

    private val online = object : ResourceStateProvider {
        override fun observeAvailable() = MutableStateFlow(true)
    }
    private val sdkReady = object : SdkInitializationRepository {
        override suspend fun awaitInitialized() = Unit
    }

    /**
     * The lambda hands the initializer this Registration as its AuthTokenRepository.
     */
    private fun registerAppClient(registration: Registration) =
        RegisterAppClientInitializer(sdkReady, online) { registration }

    @Test
    fun everyInitializerRunsAndAFailureStaysWithItsOwn() = runTest {
        val registration = Registration(failures = 1)
        var laterInitializerRan = false

        listOf(
            ApplicationInitializer { error("broken initializer") },
            registerAppClient(registration),
            ApplicationInitializer { laterInitializerRan = true },
        ).initializeAll(this)
        // initializeAll runs in the test scope, so the work it launched, including the retry, runs
        // only when the scheduler is advanced.
        testScheduler.advanceUntilIdle()

        assertTrue(laterInitializerRan)
        // The first refresh is refused, the retry registers
        assertEquals(2, registration.refreshes)
    }

    @Test
    fun registrationIsSkippedOnceRegisteredAndGivesUpAfterFiveAttempts() = runTest {
        val alreadyRegistered = Registration(registered = true)
        // Int.MAX_VALUE refusals never let a refresh succeed, so only the attempt limit ends the
        // loop.
        val refused = Registration(failures = Int.MAX_VALUE)

        registerAppClient(alreadyRegistered).initialize()
        registerAppClient(refused).initialize()

        // A registered companion already has a token, so no refresh is tried.
        assertEquals(0, alreadyRegistered.refreshes)
        assertEquals(5, refused.refreshes)
    }
}
