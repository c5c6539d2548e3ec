package com.syrerex.connect.feature.myweber

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import backend.webercloud.WeberCloudServer
import com.google.firebase.FirebaseApp
import com.rentefen.webercommon.Client
import com.rentefen.webercommon.di.ContextModule
import com.rentefen.webercommon.di.WeberCommonModule
import com.rentefen.webercommon.firebase.FirebaseGatewayImpl
import com.syrerex.connect.di.component.AppComponent
import com.syrerex.connect.di.module.BluetoothModule
import com.syrerex.connect.di.module.FeatureModule
import com.syrerex.connect.di.module.LocationModule
import com.syrerex.connect.di.module.MessagingModule
import com.syrerex.connect.di.module.NetworkModule
import com.syrerex.connect.di.module.ServiceModule
import com.syrerex.connect.di.module.SettingsModule
import com.syrerex.connect.di.module.StorageModule
import com.syrerex.connect.feature.myweber.viewmodel.DeleteAccountEvent
import com.syrerex.connect.feature.myweber.viewmodel.DeleteAccountState
import com.syrerex.connect.feature.myweber.viewmodel.DeleteAccountViewModel
import com.syrerex.connect.feature.myweber.viewmodel.ForgotPasswordEvent
import com.syrerex.connect.feature.myweber.viewmodel.ForgotPasswordState
import com.syrerex.connect.feature.myweber.viewmodel.ForgotPasswordViewModel
import com.syrerex.connect.feature.myweber.viewmodel.LoggedInViewModel
import com.syrerex.connect.feature.myweber.viewmodel.LoginInEvent
import com.syrerex.connect.feature.myweber.viewmodel.LoginState
import com.syrerex.connect.feature.myweber.viewmodel.LoginViewModel
import com.syrerex.connect.feature.myweber.viewmodel.RegisterEvent
import com.syrerex.connect.feature.myweber.viewmodel.RegisterState
import com.syrerex.connect.feature.myweber.viewmodel.RegisterViewModel
import com.syrerex.connect.feature.myweber.viewmodel.UserProfileEvent
import com.syrerex.connect.feature.myweber.viewmodel.UserProfileState
import com.syrerex.connect.models.myweber.AuthenticationFailedException
import com.syrerex.connect.util.Event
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
 * The account screens' view models, made by the app's view model factory from its graph, against
 * the Weber Cloud stand-in: register, log in, profile, forgot password, delete account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountScreensTest {

    private val server = WeberCloudServer().start()
    private lateinit var screens: ViewModelProvider
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        System.setProperty(Client.SERVER_PROPERTY, server.url)
        FirebaseApp.clearInstancesForTest()
        val app = ApplicationProvider.getApplicationContext<Application>()
        component = AppComponent(
            NetworkModule(), StorageModule(), BluetoothModule(), LocationModule(), SettingsModule(),
            ServiceModule(), ContextModule(app), WeberCommonModule(), FeatureModule(emptyList()),
            MessagingModule(), app,
        )
        screens = ViewModelProvider(ViewModelStore(), component.viewModelFactoryProvider.get())
    }

    @After
    fun tearDown() {
        System.clearProperty(Client.SERVER_PROPERTY)
        server.stop()
    }

    /** Runs the main looper until the screen's state satisfies [done]. */
    private fun <T> LiveData<T>.awaitState(done: (T) -> Boolean): T {
        observeForever { }
        val deadline = System.currentTimeMillis() + 10_000
        while (value?.let(done) != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return value!!
    }

    @Test
    fun logInResetPasswordAndDeleteTheAccount() {
        server.addAccount("Ada", "Grill", "ada@example.com", "secret-pass")

        val login = screens[LoginViewModel::class.java]
        login.email = "ada@example.com"
        login.password = "secret-pass"
        login.updateState()
        login.events.value = Event(LoginInEvent.LoggingInRequest)
        assertEquals(LoginState.LoggedIn, login.state.awaitState { it == LoginState.LoggedIn })

        val account = screens[LoggedInViewModel::class.java]
        account.retrieveProfileEvent.value = Event(UserProfileEvent.RetrieveProfileRequest)
        assertEquals(UserProfileState.Loaded("Ada"), account.userProfileState.awaitState { it !is UserProfileState.Loading })

        val forgot = screens[ForgotPasswordViewModel::class.java]
        forgot.email = "ada@example.com"
        forgot.isEmailValid = true
        forgot.events.value = Event(ForgotPasswordEvent.ForgotPasswordRequest)
        assertEquals(ForgotPasswordState.Sent("ada@example.com"), forgot.state.awaitState { it !is ForgotPasswordState.Ready })
        assertEquals(listOf("ada@example.com"), server.passwordResets)

        val delete = screens[DeleteAccountViewModel::class.java]
        delete.events.value = Event(DeleteAccountEvent.DeleteAccountRequest)
        assertEquals(DeleteAccountState.Deleted, delete.state.awaitState { it == DeleteAccountState.Deleted || it is DeleteAccountState.Error })
        assertNull(server.account("ada@example.com"))
    }

    @Test
    fun loginFormEnablesOnlyWithBothFieldsAndTellsAWrongPassword() {
        server.addAccount("Bo", "Smoke", "bo@example.com", "right-pass")
        val login = screens[LoginViewModel::class.java]
        login.email = "bo@example.com"
        login.updateState()
        assertEquals(LoginState.Ready(false), login.state.awaitState { true })
        login.password = "wrong-pass"
        login.updateState()
        assertEquals(LoginState.Ready(true), login.state.awaitState { true })

        login.events.value = Event(LoginInEvent.LoggingInRequest)
        val error = login.state.awaitState { it is LoginState.Error } as LoginState.Error
        assertTrue(error.exception is AuthenticationFailedException)
    }

    @Test
    fun registerSendsTheFormOnlyWhenThePasswordsMatch() {
        whitelistCountries("NL", "US")
        val register = screens[RegisterViewModel::class.java]
        register.countryOptionsLiveData.awaitState { it.isNotEmpty() }
        fillRegisterForm(register, "Cy", "Coal", "cy@example.com", confirmPassword = "other-pass")

        register.events.value = Event(RegisterEvent.Register)
        assertTrue(register.registerViewState.awaitState { it is RegisterState.Error } is RegisterState.Error)
        assertNull(server.account("cy@example.com"))

        register.confirmPassword = "secret-pass"
        register.events.value = Event(RegisterEvent.Register)
        assertEquals(RegisterState.Registered, register.registerViewState.awaitState { it == RegisterState.Registered })
        assertEquals(register.selectedCountry.region, server.account("cy@example.com")!!.country)
    }

    @Test
    fun registerFallsBackToAWhitelistedCountryWhenTheLocaleIsNotListed() {
        // The test locale is en-US; only NL is whitelisted.
        whitelistCountries("NL")
        val register = screens[RegisterViewModel::class.java]
        assertEquals(listOf("NL"), register.countryOptionsLiveData.awaitState { it.isNotEmpty() }.map { it.region })
        assertEquals("NL", register.selectedCountry.region)
        fillRegisterForm(register, "Di", "Ember", "di@example.com", confirmPassword = "secret-pass")
        register.events.value = Event(RegisterEvent.Register)
        assertEquals(RegisterState.Registered, register.registerViewState.awaitState { it == RegisterState.Registered })
        assertEquals("NL", server.account("di@example.com")!!.country)
    }

    private fun whitelistCountries(vararg countries: String) {
        component.firebaseFirestoreProvider.get().collection(FirebaseGatewayImpl.COLLECTION_PATH_METADATA)
            .document(FirebaseGatewayImpl.DOCUMENT_PATH_WHITELISTED_COUNTRIES)
            .set(mapOf(FirebaseGatewayImpl.KEY_COUNTRIES to countries.toList()))
    }

    /** Fills the form with the password "secret-pass" and waits until it may be sent. */
    private fun fillRegisterForm(register: RegisterViewModel, firstName: String, lastName: String, email: String, confirmPassword: String) {
        register.firstName = firstName
        register.lastName = lastName
        register.email = email
        register.password = "secret-pass"
        register.confirmPassword = confirmPassword
        register.updateFormState()
        assertEquals(RegisterState.Form(true), register.registerViewState.awaitState { it == RegisterState.Form(true) })
    }
}
