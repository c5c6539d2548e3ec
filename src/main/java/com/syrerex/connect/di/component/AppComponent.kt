package com.syrerex.connect.di.component

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.rentefen.webercommon.Client
import com.rentefen.webercommon.backend.WeberBackend
import com.rentefen.webercommon.backend.graphql.GraphQlGateway
import com.rentefen.webercommon.di.ContextModule
import com.rentefen.webercommon.di.WeberCommonModule
import com.rentefen.webercommon.firebase.FirebaseGateway
import com.rentefen.webercommon.firebase.FirebaseGatewayImpl_Factory
import com.rentefen.webercommon.locale.LocaleHelper
import com.rentefen.webercommon.locale.LocaleHelper_Factory
import com.syrerex.connect.api.WeberGateway
import com.syrerex.connect.data.Preferences
import com.syrerex.connect.data.app.AppVersionProvider
import com.syrerex.connect.data.weber.notifications.WhatsNewNotificationGatewayImpl
import app.shared.core.data.remote.notifications.WhatsNewNotificationFactory
import core.app.shared.gateway.WhatsNewNotificationGateway
import app.base.core.data.appliance.pairing.PairedDevicesRepository
import com.syrerex.connect.data.junesdk.DeviceDiscoverer
import com.syrerex.connect.data.junesdk.DeviceFactory
import com.syrerex.connect.di.factory.ViewModelFactory
import com.syrerex.connect.di.module.BluetoothModule
import com.syrerex.connect.di.module.FeatureModule
import com.syrerex.connect.di.module.LocationModule
import com.syrerex.connect.di.module.MessagingModule
import com.syrerex.connect.di.module.NetworkModule
import com.syrerex.connect.di.module.ServiceModule
import com.syrerex.connect.di.module.SettingsModule
import com.syrerex.connect.di.module.StorageModule
import com.syrerex.connect.feature.more.viewmodel.AppSettingsViewModel
import com.syrerex.connect.feature.onboarding.ui.AnalyticsOptInFragment
import com.syrerex.connect.feature.onboarding.viewmodel.SplashViewModel
import com.syrerex.connect.feature.myweber.viewmodel.DeleteAccountViewModel
import com.syrerex.connect.feature.myweber.viewmodel.ForgotPasswordViewModel
import com.syrerex.connect.feature.myweber.viewmodel.LoggedInViewModel
import com.syrerex.connect.feature.myweber.viewmodel.LoginViewModel
import com.syrerex.connect.feature.myweber.viewmodel.RegisterViewModel
import com.syrerex.connect.feature.myweber.usecase.GetWhitelistedCountriesUseCase
import com.syrerex.connect.feature.myweber.usecase.RegisterUseCase
import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.firebase.analytics.ContentAnalytics
import com.syrerex.connect.firebase.analytics.PairingAnalytics
import com.syrerex.connect.firebase.analytics.PermissionAnalytics
import com.syrerex.connect.repository.UserRepository
import com.syrerex.sdk.cloud.JuneCloud
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import dagger.android.DaggerApplication_MembersInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The app's object graph, written out the way Dagger writes a component: each binding is a
 * provider over its module's method, and the app-wide ones are made once (as DoubleCheck does). It injects
 * the application (its DispatchingAndroidInjector) and, through that, every screen FeatureModule
 * names.
 */
internal class AppComponent(
    private val networkModule: NetworkModule,
    private val storageModule: StorageModule,
    private val bluetoothModule: BluetoothModule,
    private val locationModule: LocationModule,
    private val settingsModule: SettingsModule,
    private val serviceModule: ServiceModule,
    private val contextModule: ContextModule,
    private val weberCommonModule: WeberCommonModule,
    private val featureModule: FeatureModule,
    private val messagingModule: MessagingModule,
    private val application: Application,
) : AndroidInjector<DaggerApplication> {

    private fun <T> single(provide: () -> T): Provider<T> {
        val instance by lazy(provide)
        return Provider { instance }
    }

    // context, coroutines, storage
    val contextProvider: Provider<Context> = single { contextModule.applicationContext() }
    val applicationScopeProvider: Provider<CoroutineScope> = single { serviceModule.applicationScope() }
    val ioDispatcherProvider: Provider<CoroutineDispatcher> = single { serviceModule.ioDispatcher() }
    val preferencesProvider: Provider<Preferences> = single { storageModule.preferences(contextProvider.get()) }

    // the account library (webercommon) and Firebase
    val clientProvider: Provider<Client> = single { weberCommonModule.client(contextProvider.get()) }
    val firebaseAppProvider: Provider<FirebaseApp> =
        single { weberCommonModule.providesFirebaseApp(contextProvider.get(), clientProvider.get()) }
    val firebaseFirestoreProvider: Provider<FirebaseFirestore> =
        single { weberCommonModule.providesFirebaseFireStore(firebaseAppProvider.get()) }
    val localeHelperProvider: Provider<LocaleHelper> = single { LocaleHelper_Factory.create(contextProvider).get() }
    val firebaseGatewayProvider: Provider<FirebaseGateway> =
        single { weberCommonModule.firebaseGateway(FirebaseGatewayImpl_Factory.create(firebaseFirestoreProvider).get()) }
    val graphQlGatewayProvider: Provider<GraphQlGateway> = single {
        val client = clientProvider.get()
        val okHttpClient = weberCommonModule.okHttpClient(client, firebaseGatewayProvider.get(), localeHelperProvider.get())
        weberCommonModule.graphQlGateway(
            weberCommonModule.apolloClient(client, okHttpClient),
            weberCommonModule.newsletterSubscriptionSource(client)
        )
    }
    val weberBackendProvider: Provider<WeberBackend> = single {
        networkModule.weberBackend(applicationScopeProvider.get(), contextProvider.get(), graphQlGatewayProvider.get(), firebaseGatewayProvider.get())
    }
    val weberGatewayProvider: Provider<WeberGateway> =
        single { networkModule.weberGateway(weberBackendProvider.get(), firebaseFirestoreProvider.get()) }

    // the user, analytics, versions
    val analyticsTrackerProvider: Provider<AnalyticsTracker> = single { settingsModule.analyticsTracker(contextProvider.get()) }
    val userRepositoryProvider: Provider<UserRepository> = single {
        settingsModule.userRepository(weberGatewayProvider.get(), preferencesProvider.get(), analyticsTrackerProvider.get())
    }
    val appVersionProvider: Provider<AppVersionProvider> = single { settingsModule.appVersionProvider(contextProvider.get()) }
    val contentAnalyticsProvider: Provider<ContentAnalytics> = Provider { ContentAnalytics(contextProvider.get(), analyticsTrackerProvider.get()) }
    val pairingAnalyticsProvider: Provider<PairingAnalytics> = Provider { PairingAnalytics(analyticsTrackerProvider.get()) }
    val permissionAnalyticsProvider: Provider<PermissionAnalytics> = Provider { PermissionAnalytics(analyticsTrackerProvider.get()) }

    // the appliances, through the cloud/BLE SDK (JuneCloud, which the application starts)
    val deviceFactoryProvider: Provider<DeviceFactory> = single { bluetoothModule.deviceFactory(contextProvider.get()) }
    val deviceDiscovererProvider: Provider<DeviceDiscoverer> =
        single { bluetoothModule.deviceDiscoverer(JuneCloud.bleScanner, deviceFactoryProvider.get()) }
    val pairedDevicesRepositoryProvider: Provider<PairedDevicesRepository> = single {
        bluetoothModule.pairedDevicesRepository(
            applicationScopeProvider.get(), JuneCloud.applianceManager, deviceFactoryProvider.get(), localeHelperProvider.get(), pairingAnalyticsProvider.get(),
        )
    }

    // what's new
    val whatsNewNotificationGatewayProvider: Provider<WhatsNewNotificationGateway> = single {
        WhatsNewNotificationGatewayImpl(firebaseFirestoreProvider.get(), localeHelperProvider.get(), preferencesProvider.get(), WhatsNewNotificationFactory(appVersionProvider.get()))
    }

    // the screens
    private val viewModelCreators: Map<Class<out ViewModel>, () -> ViewModel> = mapOf(
        LoginViewModel::class.java to { LoginViewModel(userRepositoryProvider.get()) },
        ForgotPasswordViewModel::class.java to { ForgotPasswordViewModel(userRepositoryProvider.get()) },
        DeleteAccountViewModel::class.java to { DeleteAccountViewModel(userRepositoryProvider.get()) },
        LoggedInViewModel::class.java to { LoggedInViewModel(userRepositoryProvider.get()) },
        AppSettingsViewModel::class.java to { AppSettingsViewModel(userRepositoryProvider.get()) },
        SplashViewModel::class.java to {
            SplashViewModel(userRepositoryProvider.get(), contentAnalyticsProvider.get(), pairingAnalyticsProvider.get())
        },
        RegisterViewModel::class.java to {
            RegisterViewModel(
                RegisterUseCase(userRepositoryProvider.get()),
                GetWhitelistedCountriesUseCase(userRepositoryProvider.get()),
                localeHelperProvider.get()
            )
        },
    )
    val viewModelFactoryProvider: Provider<ViewModelFactory> = single { featureModule.viewModelFactory(viewModelCreators) }
    private val membersInjectors: Map<Class<*>, (Any) -> Unit> = mapOf(
        AnalyticsOptInFragment::class.java to { (it as AnalyticsOptInFragment).permissionAnalytics = permissionAnalyticsProvider.get() },
    )
    val dispatchingAndroidInjectorProvider: Provider<DispatchingAndroidInjector<Any>> = single {
        DispatchingAndroidInjector_Factory.newInstance<Any>(featureModule.fragmentInjectors(viewModelFactoryProvider, membersInjectors), emptyMap())
    }

    override fun inject(instance: DaggerApplication) {
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorProvider.get())
    }
}
