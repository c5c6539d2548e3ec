package com.syrerex.connect.feature.onboarding

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.core.common.feature.onboarding.state.OnboardingViewState
import com.google.firebase.FirebaseApp
import com.rentefen.webercommon.di.ContextModule
import com.rentefen.webercommon.di.WeberCommonModule
import com.syrerex.connect.di.component.AppComponent
import com.syrerex.connect.di.module.BluetoothModule
import com.syrerex.connect.di.module.FeatureModule
import com.syrerex.connect.di.module.LocationModule
import com.syrerex.connect.di.module.MessagingModule
import com.syrerex.connect.di.module.NetworkModule
import com.syrerex.connect.di.module.ServiceModule
import com.syrerex.connect.di.module.SettingsModule
import com.syrerex.connect.di.module.StorageModule
import com.syrerex.connect.feature.onboarding.viewmodel.SplashViewModel
import com.google.firebase.Timestamp
import com.syrerex.connect.usecase.GetWhatsNewUpdateUseCase
import com.syrerex.connect.usecase.WhatsNewUpdateShownUseCase
import core.app.shared.usecase.WhatsNewUpdate
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The legacy app's first start: the splash routes a new user to the onboarding screen, whose privacy
 * policy link comes from the locale configuration in Firestore; the onboarding leads on to the
 * analytics opt-in and, once that is answered, to pairing. What's new shows the earliest published
 * notification of the user's language whose conditions hold, until it was shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LegacyStartTest {

    private fun <T> LiveData<T>.awaitValue(done: (T) -> Boolean = { true }): T {
        observeForever { }
        repeat(200) {
            value?.takeIf(done)?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        return value!!
    }

    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        FirebaseApp.clearInstancesForTest()
        val app = ApplicationProvider.getApplicationContext<Application>()
        component = AppComponent(
            NetworkModule(), StorageModule(), BluetoothModule(), LocationModule(), SettingsModule(),
            ServiceModule(), ContextModule(app), WeberCommonModule(), FeatureModule(emptyList()),
            MessagingModule(), app,
        )
    }

    @Test
    fun firstStartRoutesToOnboardingThenAnalyticsOptInThenPairing() {
        component.firebaseFirestoreProvider.get().collection("metadata").document("localeConfigurations").set(
            mapOf("localeRegions" to listOf(mapOf("code" to "US", "languages" to listOf(
                mapOf("code" to "en-US", "configuration" to mapOf("localizedPrivacyPolicyUrl" to "https://privacy.example/us"))))))
        )
        val splash = ViewModelProvider(ViewModelStore(), component.viewModelFactoryProvider.get())[SplashViewModel::class.java]

        assertEquals(true, splash.onboardingEvent.awaitValue().getContentIfNotHandled())
        assertEquals(
            OnboardingViewState.PrivacyPolicyLink("https://privacy.example/us"),
            splash.onboardingViewState.awaitValue { it !is OnboardingViewState.Loading }
        )

        splash.routeNext()
        assertEquals(true, splash.privacyPolicyEvent.value?.getContentIfNotHandled())

        splash.userRepository.setAnalyticsOptInCompleted(true)
        splash.routeNext()
        assertEquals(true, splash.pairingEvent.value?.getContentIfNotHandled())
    }

    @Test
    fun whatsNewShowsTheNotificationWhoseDateRangeHoldsUntilItWasShown() = runBlocking {
        val features = component.firebaseFirestoreProvider.get().collection("galaxy-content/en/new-features")
        fun notice(id: String, start: String, end: String) = features.document(id).set(hashMapOf(
            "identifier" to id, "trigger" to "immediate", "contentType" to "features",
            "publishedDate" to Timestamp(Date.from(java.time.Instant.parse("2020-01-01T00:00:00Z"))),
            "content" to listOf(hashMapOf("title" to "New on $id")),
            "conditions" to hashMapOf("date" to hashMapOf(
                "start" to Timestamp(Date.from(java.time.Instant.parse(start))),
                "end" to Timestamp(Date.from(java.time.Instant.parse(end))))),
        ))
        notice("spring-promo", "2020-03-01T00:00:00Z", "2020-04-01T00:00:00Z")
        notice("grill-tips", "2020-01-01T00:00:00Z", "2100-01-01T00:00:00Z")
        val gateway = component.whatsNewNotificationGatewayProvider.get()

        val shown = GetWhatsNewUpdateUseCase(gateway)(WhatsNewUpdate(device = null, trigger = null))
        assertEquals("grill-tips", shown?.id)
        assertEquals("New on grill-tips", shown?.notificationPages?.single()?.title)

        WhatsNewUpdateShownUseCase(gateway)("grill-tips")
        assertNull(GetWhatsNewUpdateUseCase(gateway)(WhatsNewUpdate(device = null, trigger = null)))
    }
}
