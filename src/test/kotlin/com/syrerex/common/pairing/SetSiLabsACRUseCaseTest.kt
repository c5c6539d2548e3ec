/*
 * Checks that SetSiLabsACRUseCase returns false for an id with no pairing, with or without record
 * fields. The factory installed for the test throws if any repository is requested, and the
 * pairings are emptied, so the id cannot resolve to an appliance.
 */
package com.syrerex.common.pairing

import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase
import com.syrerex.util.DefaultDispatcherProvider_Factory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test

/** Writing the assembly record (ACR) to a SiLabs appliance during pairing. */
class SetSiLabsACRUseCaseTest {

    /**
     * Built with the real connectivity use case, so it sees the global ApplianceRepositories state
     * that each test sets.
     */
    private val setAcr = SetSiLabsACRUseCase(
        DefaultDispatcherProvider_Factory.newInstance(),
        GetApplianceOverallConnectivityUseCase(),
    )

    /**
     * ApplianceRepositories is global, so clearing its factory and pairings after each test keeps
     * them from reaching other test classes.
     */
    @After
    fun clearPairings() {
        ApplianceRepositories.setFactory(null)
        ApplianceRepositories.updatePairings(emptySet())
    }

    @Test
    fun anApplianceThatIsNotPairedGetsNoRecord() = runBlocking {
        ApplianceRepositories.setFactory(object : ApplianceRepositories.Factory {
            override fun create(applianceId: String): ApplianceRepository = error("no appliance is paired")
        })
        ApplianceRepositories.updatePairings(emptySet())

        assertFalse(setAcr("unpaired-id", "0011", "SKU-1", "SERIAL-1"))
        // Null record fields give the same false result.
        assertFalse(setAcr("unpaired-id", null, null, null))
    }
}
