package com.syrerex.connect.repository

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.webercloud.WeberCloudServer
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.rentefen.webercommon.Client
import com.rentefen.webercommon.di.ContextModule
import com.rentefen.webercommon.di.WeberCommonModule
import com.syrerex.connect.data.Resource
import com.syrerex.connect.di.component.AppComponent
import com.syrerex.connect.di.module.BluetoothModule
import com.syrerex.connect.di.module.FeatureModule
import com.syrerex.connect.di.module.LocationModule
import com.syrerex.connect.di.module.MessagingModule
import com.syrerex.connect.di.module.NetworkModule
import com.syrerex.connect.di.module.ServiceModule
import com.syrerex.connect.di.module.SettingsModule
import com.syrerex.connect.di.module.StorageModule
import com.syrerex.connect.models.myweber.AuthenticationFailedException
import com.syrerex.connect.models.myweber.InvalidEmailException
import com.syrerex.connect.models.myweber.UserNotFoundException
import com.syrerex.connect.models.myweber.UserProfileDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The account job (register, log in, profile, forgot password, delete) through the app's graph:
 * UserRepository over WeberGateway, the webercommon library and its relocated Apollo 2 client,
 * against the Weber Cloud stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
@OptIn(ExperimentalCoroutinesApi::class)
class AccountTest {

    private val server = WeberCloudServer().start()
    private lateinit var users: UserRepository

    @Before
    fun setUp() {
        System.setProperty(Client.SERVER_PROPERTY, server.url)
        FirebaseApp.clearInstancesForTest()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = AppComponent(
            NetworkModule(), StorageModule(), BluetoothModule(), LocationModule(), SettingsModule(),
            ServiceModule(), ContextModule(app), WeberCommonModule(), FeatureModule(emptyList()),
            MessagingModule(), app,
        )
        users = component.userRepositoryProvider.get()
    }

    @After
    fun tearDown() {
        System.clearProperty(Client.SERVER_PROPERTY)
        server.stop()
    }

    /** The last value of the flow, collected off the main thread while the main looper runs. */
    private fun <T> Flow<Resource<T>>.result(): Resource<T> {
        val result = CoroutineScope(Dispatchers.IO).async { last() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.getCompleted()
    }

    @Test
    fun registerLogInReadProfileResetPasswordAndDelete() {
        assertEquals(Resource.Success(Unit), users.registerUser("Ada", "Grill", "ada@example.com", "secret-pass", "NL", true).result())
        assertTrue(server.account("ada@example.com")!!.newsletterOptIn)
        assertEquals("galaxy-dev", server.lastHeaders!!["X-Weber-Cloud-Api-Key"])

        assertEquals(Resource.Success(Unit), users.loginUser("ada@example.com", "secret-pass").result())
        val profile = users.getUserProfile().result() as Resource.Success<UserProfileDetails>
        assertEquals("ada@example.com", profile.data.email)

        assertEquals(Resource.Success(Unit), users.requestForgotPassword("ada@example.com").result())
        assertEquals(listOf("ada@example.com"), server.passwordResets)

        assertEquals(Resource.Success(Unit), users.deleteUser().result())
        assertNull(server.account("ada@example.com"))
    }

    @Test
    fun wrongPasswordUnknownUserAndBadAddressAreTold() {
        server.addAccount("Bo", "Smoke", "bo@example.com", "right-pass")
        val wrong = users.loginUser("bo@example.com", "wrong-pass").result() as Resource.Error
        assertTrue(wrong.exception is AuthenticationFailedException)
        val unknown = users.loginUser("nobody@example.com", "x-pass-123").result() as Resource.Error
        assertTrue(unknown.exception is UserNotFoundException)
        val badAddress = users.loginUser("not-an-address", "x-pass-123").result() as Resource.Error
        assertTrue(badAddress.exception is InvalidEmailException)
    }

    @Test
    fun aRequestWhileNoUserIsSignedInIsSentWithAnEmptyToken() {
        server.addAccount("Cy", "Coal", "cy@example.com", "pass-1234")
        assertEquals(Resource.Success(Unit), users.requestForgotPassword("cy@example.com").result())
        // as after a logout while the new anonymous sign-in has not finished yet
        FirebaseAuth.getInstance().signOut()
        assertEquals(Resource.Success(Unit), users.requestForgotPassword("cy@example.com").result())
        assertEquals(listOf("cy@example.com", "cy@example.com"), server.passwordResets)
        assertEquals("", server.lastHeaders!!["X-Weber-Cloud-Token"])
    }
}
