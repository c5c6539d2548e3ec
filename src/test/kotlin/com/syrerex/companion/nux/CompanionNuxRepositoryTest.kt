/*
 * Exercises CompanionNuxRepository over the Room database and DAO built by the app's
 * DatabaseModule, keyed by appliance id. Tests seed rows either through initializeIfUnknown or by
 * inserting ApplianceMetadataEntity rows straight through the DAO. They then read back through the
 * repository's observe flows with first(). They cover the starting step, repeat initialization,
 * how stored strings map to progress, an update block that declines to write, and a flag that
 * needs an existing row.
 */
package com.syrerex.companion.nux

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrerex.db.ApplianceMetadataEntity
import com.syrerex.db.DatabaseModule
import com.syrerex.db.DatabaseModule_ProvideApplianceMetadataDaoFactory
import com.syrerex.db.DatabaseModule_ProvideRecipeDatabaseFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The onboarding (NUX) progress store as the app builds it: the repository over the Room database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompanionNuxRepositoryTest {

    private val module = DatabaseModule()
    /**
     * JUnit makes a new instance of this class for each test, so each test opens a database here
     * and closeDatabase closes it afterwards.
     */
    private val database = DatabaseModule_ProvideRecipeDatabaseFactory.provideRecipeDatabase(
        module, ApplicationProvider.getApplicationContext<Application>()
    )
    private val dao = DatabaseModule_ProvideApplianceMetadataDaoFactory.provideApplianceMetadataDao(module, database)
    private val repository: CompanionNuxRepository = CompanionNuxRepositoryImpl_Factory.newInstance(dao)

    @After
    fun closeDatabase() = database.close()

    @Test
    fun onboardingStartsAtConnectedAndAdvances() = runBlocking {
        // Before any row exists for the id, the flow yields UNKNOWN rather than a real step.
        assertEquals(CompanionNuxProgress.UNKNOWN, repository.observe("grill-1").first())

        repository.initializeIfUnknown("grill-1", "SKU-1")
        assertEquals(CompanionNuxProgress.CONNECTED, repository.observe("grill-1").first())
        assertEquals("SKU-1", repository.observeAssemblySku("grill-1").first())

        repository.update("grill-1", CompanionNuxProgress.SELECT_NETWORK)
        // A second pairing does not start onboarding over
        repository.initializeIfUnknown("grill-1", "SKU-2")
        assertEquals(CompanionNuxProgress.SELECT_NETWORK, repository.observe("grill-1").first())
        assertEquals("SKU-1", repository.observeAssemblySku("grill-1").first())
    }

    @Test
    fun storedValuesMapToProgress() = runBlocking {
        // Rows written directly through the DAO skip the repository, so only its mapping of the
        // raw nuxProgress string is tested: both null and an unrecognised id read as DONE.
        dao.insert(ApplianceMetadataEntity("cleared", nuxProgress = null))
        dao.insert(ApplianceMetadataEntity("unknown-value", nuxProgress = "onboarding_something_new"))
        dao.insert(ApplianceMetadataEntity("route", nuxProgress = "nux/onboarding_tank_scale/edit"))

        assertEquals(CompanionNuxProgress.DONE, repository.observe("cleared").first())
        assertEquals(CompanionNuxProgress.DONE, repository.observe("unknown-value").first())
        // A value with "/" is matched by the id it contains
        assertEquals(CompanionNuxProgress.TANK_SCALE, repository.observe("route").first())
    }

    @Test
    fun updateBlockSeesCurrentStepAndNullWritesNothing() = runBlocking {
        repository.initializeIfUnknown("grill-1", "SKU-1")
        var seen: CompanionNuxProgress? = null
        // The block receives the current step; returning null leaves the row untouched, which the
        // next assertions show by still reading CONNECTED.
        repository.update("grill-1") { current -> seen = current; null }
        assertEquals(CompanionNuxProgress.CONNECTED, seen)
        assertEquals(CompanionNuxProgress.CONNECTED, repository.observe("grill-1").first())

        repository.update("grill-1") { CompanionNuxProgress.GRILL_NAME }
        assertEquals(CompanionNuxProgress.GRILL_NAME, repository.observe("grill-1").first())
        // The update keeps the other columns of the row
        assertEquals("SKU-1", repository.observeAssemblySku("grill-1").first())
    }

    @Test
    fun siLabsOutOfBoxFlagNeedsARow() = runBlocking {
        // With no row yet for grill-1 this write has no effect and the flag reads false; once
        // initializeIfUnknown has created the row, the same call is kept.
        repository.setWasOnSiLabsOob("grill-1", true)
        assertFalse(repository.observeWasOnSiLabsOob("grill-1").first())

        repository.initializeIfUnknown("grill-1", "SKU-1")
        repository.setWasOnSiLabsOob("grill-1", true)
        assertTrue(repository.observeWasOnSiLabsOob("grill-1").first())
    }
}
