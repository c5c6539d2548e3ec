/*
 * Checks that GetMinimumRequiredAppVersionUseCase finds the app's minimum version in a
 * DirectusServer's software_versions collection served through a MockWebServer. The use case is
 * built from the Apollo client provider and the default dispatcher provider. startFor runs before
 * each test and stop after it. A test fills the collection, invokes the use case and reads the
 * last value its flow emits, which is the first android-companion entry with a minimum set, or
 * null when the server can't be reached.
 */
package com.syrerex

import backend.directus.DirectusServer
import com.syrerex.directus.startFor
import com.syrerex.directus.stop
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrerex.directus.ApolloClientProviderModule
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.util.DefaultDispatcherProvider_Factory
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's minimum version, read from the content service's software versions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MinimumRequiredAppVersionTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val directus = DirectusServer(listOf(GetSoftwareVersionQuery()))
    private val server = MockWebServer()

    // as the app's component builds it
    private val minimumVersion = GetMinimumRequiredAppVersionUseCase(
        ApolloClientProviderModule.getProvider(), DefaultDispatcherProvider_Factory.newInstance()
    )

    @Before
    fun startServer() = directus.startFor(server, context)

    @After
    fun stopServer() = directus.stop(server)

    @Test
    fun theFirstAndroidEntryThatSetsAMinimumIsTheMinimum() = runBlocking {
        // The iOS entry and the android entry with a null minimum come first, so 3.2.0 is the
        // first android entry with a value set.
        directus.collections["software_versions"] = mutableListOf(
            mapOf("software" to "ios-companion", "minimum_required_version" to "9.0.0"),
            mapOf("software" to "android-companion", "minimum_required_version" to null),
            mapOf("software" to "android-companion", "minimum_required_version" to "3.2.0"),
        )
        // last() collects the flow to its end; only its final value is checked.
        assertEquals("3.2.0", minimumVersion().last())
    }

    @Test
    fun noMinimumWhenTheServiceCanNotBeReached() = runBlocking {
        // With the server shut down before the call, the query fails and the flow's last value is
        // null.
        server.shutdown()
        assertNull(minimumVersion().last())
    }
}
