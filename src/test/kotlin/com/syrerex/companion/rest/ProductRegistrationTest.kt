/*
 * Looks up a product's model number from its serial through FetchSkuFromSerialUseCase, the same
 * way the registration screens do. It runs against the registration service the module builds with
 * the app's JSON converter and a plain OkHttpClient. The service is pointed at a local
 * registration server through a system property. The lookup also checks the appliance id against
 * the paired-appliance list, which the test fills through ApplianceRepositories and clears
 * afterwards.
 */
package com.syrerex.companion.rest

import backend.productregistration.ProductRegistrationServer
import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.AppliancePairing
import com.syrerex.PairedAppliance
import com.syrerex.config.EnvironmentConfig
import com.syrerex.di.HttpModule_Companion_JsonConverterFactory
import com.syrerex.di.JsonModule_Companion_JsonFactory
import com.syrerex.di.SdkConfigModule
import com.syrerex.di.`SdkConfigModule_SdkConfigResolver$domain_releaseFactory`
import com.syrerex.model.ApplianceModel
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.util.SdkInitializationRepository
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Looking up a product serial at the registration server, as the registration screens do. */
class ProductRegistrationTest {

    private val server = ProductRegistrationServer().start()

    /**
     * Kotlin runs initializers and init blocks top to bottom, so the server URL is already in the
     * property when the service below is built.
     */
    init {
        System.setProperty(EnvironmentConfig.SERVER_PROPERTY, server.url)
    }

    private val service = ProductRegistrationServiceModule_ProductRegistrationServiceFactory.productRegistrationService(
        ProductRegistrationServiceModule(),
        HttpModule_Companion_JsonConverterFactory.jsonConverter(JsonModule_Companion_JsonFactory.json()),
        `SdkConfigModule_SdkConfigResolver$domain_releaseFactory`.`sdkConfigResolver$domain_release`(SdkConfigModule()),
        OkHttpClient(),
    )

    /**
     * The SDK-initialization dependency returns at once, so lookups never wait on SDK start-up.
     */
    private val fetchSku = FetchSkuFromSerialUseCase_Factory.newInstance(
        Lazy { service },
        object : SdkInitializationRepository {
            override suspend fun awaitInitialized() = Unit
        },
        GetPairedApplianceListUseCase(),
    )

    @After
    fun tearDown() {
        // Pairings are held in ApplianceRepositories rather than in this instance, so they are
        // reset here together with the property and the server.
        ApplianceRepositories.updatePairings(emptySet())
        System.clearProperty(EnvironmentConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun aKnownSerialOfAPairedApplianceGivesItsModel() = runBlocking {
        server.addProduct(ProductRegistrationServer.Product("SN-1", "base", "G-2000", "42", "2024-01-01", "Grill"))
        ApplianceRepositories.updatePairings(
            setOf(
                AppliancePairing(
                    "a1", ApplianceController.ControllerType.JOSL, "Grill", ApplianceModel.GENESIS,
                    PairedAppliance("a1", "Grill", ApplianceModel.GENESIS, "SN-A", "c1"),
                )
            )
        )

        assertEquals("G-2000", fetchSku("a1", "SN-1"))
        // unknown serial (404) and an appliance that is not paired
        assertNull(fetchSku("a1", "SN-unknown"))
        // SN-1 is known to the server, but no pairing exists for the id other, so even a known
        // serial gives null.
        assertNull(fetchSku("other", "SN-1"))
    }
}
