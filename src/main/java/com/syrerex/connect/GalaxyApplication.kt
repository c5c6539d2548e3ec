/*
 * Sets up the application process. On start it plants a logging tree, starts translation updates,
 * and configures in-app bug reporting according to whether the build type is release. It then tags
 * reports with the user's first locale, initialises the cloud SDK and begins observing the process
 * lifecycle. Two dependency graphs live side by side: a lazily built Hilt graph handed out through
 * generatedComponent, and an AppComponent built in applicationInjector from the module list and
 * FeatureRegistry.items. Foreground and background transitions of the whole process update the
 * shared AppState.isForeground flag.
 */
package com.syrerex.connect

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.syrerex.companion.app.DaggerApp_HiltComponents_SingletonC
import com.syrerex.connect.di.component.AppComponent
import com.syrerex.connect.di.module.BluetoothModule
import com.syrerex.connect.di.module.FeatureModule
import com.syrerex.connect.di.module.LocationModule
import com.syrerex.connect.di.module.MessagingModule
import com.syrerex.connect.di.module.NetworkModule
import com.syrerex.connect.di.module.ServiceModule
import com.syrerex.connect.di.module.SettingsModule
import com.syrerex.connect.di.module.StorageModule
import com.syrerex.connect.localization.TranslationCallbacks
import com.syrerex.connect.logging.LoggingTree
import com.syrerex.connect.runtime.AppState
import com.syrerex.connect.runtime.FeatureRegistry
import co.lokalise.android.sdk.LokaliseSDK
import com.instabug.bug.BugReporting
import com.instabug.crash.CrashReporting
import com.instabug.featuresrequest.FeatureRequests
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.ui.onboarding.WelcomeMessage
import com.instabug.library.visualusersteps.State
import com.syrerex.sdk.cloud.JuneCloud
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import com.syrerex.config.WalkerProdConfig
import com.rentefen.webercommon.di.ContextModule
import com.rentefen.webercommon.di.WeberCommonModule
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

class GalaxyApplication : DaggerApplication(), LifecycleObserver, GeneratedComponentManager<Any> {
    /**
     * The Hilt graph the cloud SDK reads its values from (JuneCloud.HostGraph, CommonConnectivityShim).
     */
    private val sdkGraph by lazy { DaggerApp_HiltComponents_SingletonC.builder().applicationContextModule(ApplicationContextModule(this)).build() }

    /**
     * The graph is built on the first call, not at construction, and the same instance is returned
     * on every later call.
     */
    override fun generatedComponent(): Any = sdkGraph

    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Evaluated once per instance; any build type other than exactly "release", such as "debug",
     * takes the non-release paths below.
     */
    val isRelease = BuildConfig.BUILD_TYPE == "release"

    /**
     * Logging is set up first so that messages from the later steps reach the planted tree;
     * lifecycle observation is added last, after the other services are configured.
     */
    override fun onCreate() {
        super.onCreate()

        // Logging: add the app's tree to Timber's forest
        val tree = LoggingTree()
        // Timber.Forest fans each call out to every planted tree, so logging through rootTree
        // reaches the LoggingTree once it has been planted.
        val rootTree: Timber.Tree = Timber.Forest
        if (tree === rootTree) {
            throw IllegalArgumentException("Cannot plant Timber into itself.")
        }
        // Timber adds the tree to its list and the array built from it under the same lock.
        Timber.plant(tree)

        // Lokalise
        LokaliseSDK.init("YOUR_LOKALISE_SDK_TOKEN", "YOUR_LOKALISE_PROJECT_ID", this)
        LokaliseSDK.setPreRelease(false)
        rootTree.i("LokaliseSDK prerelease disabled")

        // The callback is added before updateTranslations is requested, so it is already attached
        // when that update reports back.
        LokaliseSDK.addCallback(TranslationCallbacks.instance)
        LokaliseSDK.updateTranslations()

        if(isRelease) {
            // Release builds: no invocation event and no repro steps
            Instabug.Builder(this, "YOUR_INSTABUG_TOKEN")
                .setInvocationEvents(InstabugInvocationEvent.NONE)
                .setReproStepsState(State.DISABLED)
                .setConsoleLogState(Feature.State.ENABLED)
                .setInstabugLogState(Feature.State.DISABLED)
                .setTrackingUserStepsState(Feature.State.DISABLED)
                .setUserEventsState(Feature.State.DISABLED)
                .setViewHierarchyState(Feature.State.DISABLED)
                .setInAppMessagingState(Feature.State.DISABLED)
                .build()
        } else {
            // Other builds: invoked by screenshot, repro steps recorded
            Instabug.Builder(this, "YOUR_INSTABUG_TOKEN")
                .setInvocationEvents(InstabugInvocationEvent.SCREENSHOT)
                .setReproStepsState(State.ENABLED)
                .setConsoleLogState(Feature.State.ENABLED)
                .setInstabugLogState(Feature.State.DISABLED)
                .setTrackingUserStepsState(Feature.State.DISABLED)
                .setUserEventsState(Feature.State.DISABLED)
                .setViewHierarchyState(Feature.State.DISABLED)
                .setInAppMessagingState(Feature.State.DISABLED)
                .build()
        }

        // The calls from here on run in every build type, after the Instabug instance has been
        // built in one of the branches above.
        Instabug.setUserAttribute("SDK-VERSION", "1.4.16.510")

        // Crash reporting, the welcome message and feature requests are turned off whatever the
        // build type.
        CrashReporting.setState(Feature.State.DISABLED)
        Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED)
        FeatureRequests.setState(Feature.State.DISABLED)

        // The first two flags follow the build type and are true only outside release; the third
        // is always true and the fourth always false.
        BugReporting.setAttachmentTypesEnabled(
            !isRelease, !isRelease, true, false
        )

        BugReporting.setReportTypes(0, 1)

        BugReporting.setOptions(8)

        // Appearance
        Instabug.setPrimaryColor(getColor(R.color.primaryButtonColor))

        val configuration = resources.configuration
        // All of the configuration's locales are collected in order; first() then takes the top
        // one and throws if the list is empty.
        val userLocales = (0 until configuration.locales.size()).map { configuration.locales.get(it) }
        val locale = userLocales.first()
        val lang = locale.language
        val country = locale.country
        // For a first locale of en-US the tags are "language_en" and "country_US"; a locale with
        // no country yields "country_" with nothing after it.
        Instabug.addTags("language_$lang", "country_$country")

        // June cloud
        if (isRelease) {
            JuneCloud.init(this, WalkerProdConfig)
        } else {
            JuneCloud.init(this, WalkerProdConfig)
        }


        // Monitor app lifecycle
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Builds the AppComponent from the fixed module list, passing FeatureRegistry.items into
     * FeatureModule and this application last. It injects this application's members and returns
     * the component as the injector. A new component is built on each call.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        val module = FeatureRegistry.items.let { fs ->
            AppComponent(
                NetworkModule(),
                StorageModule(),
                BluetoothModule(),
                LocationModule(),
                SettingsModule(),
                ServiceModule(),
                ContextModule(this),
                WeberCommonModule(),
                FeatureModule(fs),
                MessagingModule(),
                this,
            )
        }

        module.inject(this)

        return module
    }

    /**
     * ON_START of the process lifecycle fires when the first activity of the process starts; this
     * observer only receives it after being attached at the end of onCreate.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        // Comparing with true means the flag changes and the line is logged only on a real
        // transition into the foreground; a repeated ON_START leaves it untouched.
        if(true != AppState.isForeground) {
            AppState.isForeground = true
            Timber.i("app now in foreground")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        // Only a transition out of the foreground writes false and logs, so a stop while already
        // marked background does nothing.
        if(AppState.isForeground) {
            AppState.isForeground = false
            Timber.i("app now in background")
        }
    }
}
