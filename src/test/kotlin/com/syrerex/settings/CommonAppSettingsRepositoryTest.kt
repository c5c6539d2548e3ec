/*
 * Exercises CommonAppSettingsRepositoryImpl over the DAO from the app's Room database. The
 * AppClientRepository here always reports "installation-1", and that id must appear in every
 * settings value. Tests save through the repository and read back through observeSettings. close()
 * cancels and joins the repository's scope before closing the database, so no coroutine the
 * repository started can still run against a closed database.
 */
package com.syrerex.settings

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrerex.db.DatabaseModule
import com.syrerex.db.DatabaseModule_ProvideRecipeDatabaseFactory
import com.syrerex.util.AppClient
import com.syrerex.util.AppClientRepository
import com.syrerex.util.DefaultDispatcherProvider_Factory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app settings repository over the app's Room database, keyed by this installation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonAppSettingsRepositoryTest {

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others in the
     * repository's scope.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private val database = DatabaseModule_ProvideRecipeDatabaseFactory.provideRecipeDatabase(
        DatabaseModule(), ApplicationProvider.getApplicationContext())

    // Stand-in for the cloud's client registration: one fixed installation.
    private val appClients = object : AppClientRepository {
        override suspend fun fetchClient() = AppClient("installation-1")
    }

    private val repository = CommonAppSettingsRepositoryImpl_Factory.newInstance(scope,
        DefaultDispatcherProvider_Factory.newInstance(),
        `CommonAppSettingsModule_Companion_CommonAppSettingsDao$domain_releaseFactory`.`commonAppSettingsDao$domain_release`(database),
        appClients)

    @After
    fun close() {
        runBlocking { scope.coroutineContext.job.cancelAndJoin() }
        database.close()
    }

    /**
     * Suspends until observeSettings emits a value that passes check, which skips emissions from
     * before a save has landed.
     */
    private suspend fun awaitSettings(check: (CommonAppSettings) -> Boolean) = repository.observeSettings().first(check)

    @Test
    fun analyticsChoiceAndThemeAreSavedSeparately() = runBlocking {
        repository.saveAnalyticsSettings(hasOptedInToAnalytics = true, hasRequestedForAnalytics = true)
        repository.saveTheme(CompanionTheme.DARK_MODE)

        // The value awaited after the theme save still holds both analytics flags, which shows
        // that saving the theme does not reset them.
        val saved = awaitSettings { it.userSelectedTheme == CompanionTheme.DARK_MODE }
        assertEquals(CommonAppSettings("installation-1", true, true, CompanionTheme.DARK_MODE), saved)
    }

    @Test
    fun withoutAStoredRowOrAfterAnEnvironmentChangeTheDefaultsApply() = runBlocking {
        val defaults = CommonAppSettings("installation-1", false, false, CompanionTheme.SYSTEM_SETTINGS)
        // No row has been saved yet, so the first emission is already the defaults.
        assertEquals(defaults, repository.observeSettings().first())

        repository.saveTheme(CompanionTheme.LIGHT_MODE)
        awaitSettings { it.userSelectedTheme == CompanionTheme.LIGHT_MODE }
        repository.clear()
        // clear() must bring back SYSTEM_SETTINGS and both analytics flags false, not leave
        // LIGHT_MODE in place.
        assertEquals(defaults, awaitSettings { it.userSelectedTheme == CompanionTheme.SYSTEM_SETTINGS })
    }
}
