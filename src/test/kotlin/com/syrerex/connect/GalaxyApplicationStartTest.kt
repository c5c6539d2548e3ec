package com.syrerex.connect

import androidx.test.core.app.ApplicationProvider
import backend.keystore.AndroidKeyStoreStandIn
import com.syrerex.sdk.cloud.JuneCloud
import java.security.Security
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The legacy app's Application starts: its dagger.android graph and the cloud SDK, which takes its
 * values from the Hilt graph the Application hosts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GalaxyApplication::class, instrumentedPackages = ["backend.keystore"])
class GalaxyApplicationStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun installKeyStore() = AndroidKeyStoreStandIn.install()

        @AfterClass
        @JvmStatic
        fun removeKeyStore() = Security.removeProvider(AndroidKeyStoreStandIn.NAME)
    }

    @Test
    fun onCreateBuildsTheAppGraphAndStartsTheCloudSdk() {
        val app = ApplicationProvider.getApplicationContext<GalaxyApplication>()
        assertNotNull(app.androidInjector())
        // reachable only after JuneCloud.init built the SDK's component
        assertNotNull(JuneCloud.companionInfoProvider)
    }
}
