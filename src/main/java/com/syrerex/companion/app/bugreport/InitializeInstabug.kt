/*
 * Sets up Instabug bug reporting after the SDK reports it is initialized, then keeps Instabug's
 * tags and user data in step with app state. initialize() builds Instabug on the main dispatcher
 * when the config is Enabled and registers an invoke callback. It then collects two merged flows,
 * one rewriting tags and one rewriting user data, and stays suspended while they are active.
 * triggerFlow is the shared signal: each bug-reporter invocation emits into it, which re-reads the
 * notification state and can re-run the user-data combine.
 */
package com.syrerex.companion.app.bugreport

import android.app.Application
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.instabug.bug.BugReporting
import com.instabug.bug.ExtendedReportState
import com.instabug.library.Instabug
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.ui.onboarding.WelcomeMessage
import com.syrerex.AppBuildType
import com.syrerex.appliance.GetApplianceSkuUseCase
import com.syrerex.bugreport.InstabugConfig
import com.syrerex.bugreport.logTruncatedValue
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.companion.app.App
import com.syrerex.config.SdkConfig
import com.syrerex.config.SdkConfigResolver
import com.syrerex.cookhistory.LogSessionSnapshotsUseCase
import com.syrerex.locale.CountryIsoRepository
import com.syrerex.locale.SystemLocaleRepository
import com.syrerex.model.TemperatureUnitHelper
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.util.AppClient
import com.syrerex.util.AppClientRepository
import com.syrerex.util.AppSession
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.CommonCoroutineScope
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.SdkInitializationRepository
import com.syrerex.util.isNotificationsEnabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEmpty

internal class InitializeInstabug(
    @CommonCoroutineScope
    private val scope: CoroutineScope,
    private val application: Application,
    private val appSession: AppSession,
    private val dispatcherProvider: DispatcherProvider,
    private val config: InstabugConfig,
    private val initializationRepository: SdkInitializationRepository,
    private val appClientRepository: AppClientRepository,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val logSessionSnapshotsUseCase: LogSessionSnapshotsUseCase,
    private val getApplianceSkuUseCase: GetApplianceSkuUseCase,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val recipeRepository: RecipeRepository,
    private val localeHelper: LocaleHelper,
    private val tempUnitHelper: TemperatureUnitHelper,
    private val countryIsoRepository: CountryIsoRepository,
    private val systemLocaleRepository: SystemLocaleRepository,
    private val sdkConfigResolver: SdkConfigResolver,
) : ApplicationInitializer {

    /**
     * With no replay, an emission made while nobody collects is dropped. The one-slot buffer lets
     * tryEmit from the callback succeed without suspending while a collector is attached.
     */
    private val triggerFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    // State tracking and updates
    private var reporterJob: Job? = null

    /**
     * Cancels any previous snapshot job before storing the new one, so repeated invocations leave
     * at most one tracked job running.
     */
    private fun replaceReporterJob(value: Job?) {
        reporterJob?.cancel()
        reporterJob = value
    }

    /**
     * Reads notification permission fresh on every trigger. distinctUntilChanged keeps an
     * unchanged state from re-running the combine in observeCustomAttributes.
     */
    private val attributesFlow = triggerFlow
        .map { application.baseContext.isNotificationsEnabled() }
        .distinctUntilChanged()
        .flowOn(Dispatchers.Default)

    private fun observeTags() = systemLocaleTags
        .map {
            // setOfNotNull drops the null environment tag on non-release builds. A release build
            // with locale en_US yields weber_connect_android, stage_released, language_en,
            // country_US.
            val tags = (setOfNotNull("weber_connect_android", environmentTag) + it).toList().toTypedArray()
            // Tags are reset before adding, so tags from a previous locale do not linger.
            Instabug.resetTags()
            Instabug.addTags(*tags)
        }
        .flowOn(dispatcherProvider.default)

    /**
     * combine emits only after all four sources have emitted once. Because attributesFlow waits on
     * triggerFlow, no user data is written until the bug reporter has been invoked at least once.
     */
    private fun observeCustomAttributes(): Flow<Unit> = combine(
        contentLocaleAttributes,
        pairingAttributes,
        recipeSessionAttributes,
        attributesFlow,
    ) { contentLocaleAttributes, pairingAttributes, recipeAttributes, isNotificationsEnabled ->
        val bugReportingAttributes = contentLocaleAttributes + pairingAttributes + recipeAttributes
        // Every emission clears the previous attributes and rebuilds the full set, instead of
        // patching individual keys.
        Instabug.clearAllUserAttributes()
        // All logTruncatedValue calls append into this one builder, and its contents are sent as a
        // single user-data string.
        val builder = StringBuilder()
        logTruncatedValue(
            "Companion ID",
            appClientRepository.fetchClient().let(AppClient::installationId),
            builder,
        )
        logTruncatedValue(
            "App Session ID",
            appSession.sessionId,
            builder,
        )
        logTruncatedValue(
            "Service Environment",
            sdkEnvironment,
            builder,
        )
        logTruncatedValue(
            "Notifications enabled",
            isNotificationsEnabled.toString(),
            builder,
        )
        for ((key, value) in bugReportingAttributes) {
            logTruncatedValue(key, value, builder)
        }
        // Skips setUserData when nothing was appended.
        if (builder.isNotEmpty()) {
            Instabug.setUserData(builder.toString())
        }
    }.flowOn(dispatcherProvider.default)

    override suspend fun initialize() {
        initializationRepository.awaitInitialized()
        // Instabug is built on the main dispatcher. Using immediate avoids a re-dispatch when the
        // caller is already on the main thread.
        withContext(dispatcherProvider.main.immediate) {
            // Shadowing the property with a local val lets the Enabled branch smart-cast it.
            when (val config = config) {
                InstabugConfig.Disabled -> Unit
                is InstabugConfig.Enabled -> {
                    Instabug.Builder(application, config.token)
                        .setInvocationEvents(if (config.isShakeInvocationEnabled) InstabugInvocationEvent.SHAKE else InstabugInvocationEvent.NONE)
                        .setReproConfigurations(config.reproStepsConfig)
                        .build()
                    Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED)
                    BugReporting.setReportTypes(*config.reportTypes)
                    // Maps between the two enums by constant name. valueOf throws
                    // IllegalArgumentException if Instabug has no constant with that name.
                    BugReporting.setExtendedBugReportState(ExtendedReportState.valueOf(config.extendedState.name))
                    BugReporting.setOnInvokeCallback {
                        log.i("LuciqReporter") { "Invoking Bug Reporter" }
                        // Re-checks the notification state so the reported attributes are current.
                        triggerFlow.tryEmit(Unit)
                        replaceReporterJob(
                            scope.launch { logSessionSnapshotsUseCase(LogSessionSnapshotsUseCase.Param.AllPairedAppliances) },
                        )
                    }
                    // collect() keeps initialize suspended until both flows complete or the
                    // calling coroutine is cancelled.
                    merge(
                        observeCustomAttributes(),
                        observeTags(),
                    ).collect()
                }
            }
        }
    }

    /**
     * languageTag is read once, when this lazy flow is first built, so later language changes are
     * not reflected here. onEmpty supplies an empty map if the source completes without emitting,
     * so combine still gets a value.
     */
    private val contentLocaleAttributes by lazy {
        combine(
            countryIsoRepository.countryIso,
            flowOf(localeHelper.languageTag),
        ) { country, locale ->
            mapOf(
                "Country" to country,
                "Language" to locale,
            )
        }
            .onEmpty { emit(emptyMap<String, String>()) }
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.default)
    }

    /**
     * Uses the same empty-map fallback as the other attribute flows, so a pairing source that
     * completes without emitting does not block the combine.
     */
    private val pairingAttributes by lazy {
        getPairedApplianceListUseCase.pairedAppliances().toPairingAttributes(
            applianceInfoRepository,
            getApplianceSkuUseCase,
        )
            .onEmpty { emit(emptyMap()) }
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.default)
    }

    private val recipeSessionAttributes by lazy {
        // The language tag and default temperature unit are captured at first access and passed
        // once to the repository.
        recipeRepository.observeRecipeSettings(localeHelper.languageTag, tempUnitHelper.defaultUnit())
            .map { list ->
                if (list.isEmpty()) {
                    emptyMap()
                } else {
                    // Entries are joined with joinToString's default ", " separator. For example,
                    // two settings produce one "Recipe Info" value holding both strings.
                    mapOf(
                        "Recipe Info" to list.joinToString { item -> item.buildAttributeString() },
                    )
                }
            }
            .onEmpty { emit(emptyMap()) }
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.default)
    }

    private val systemLocaleTags by lazy {
        // A locale of de_DE maps to the set {language_de, country_DE}.
        systemLocaleRepository.systemLocale
            .map { locale ->
                setOfNotNull(
                    "language_${locale.language}",
                    "country_${locale.country}",
                )
            }
            .onEmpty { emit(emptySet()) }
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.default)
    }

    private val sdkEnvironment: String by lazy {
        // The when is exhaustive over SdkConfig, so adding a constant breaks compilation here
        // until it is mapped.
        when (sdkConfigResolver.getConfig()) {
            SdkConfig.JUNE_DEV, SdkConfig.WEBER_DEV -> "development"
            SdkConfig.WEBER_STAGING -> "staging"
            SdkConfig.JUNE_PROD, SdkConfig.WEBER_PROD -> "production"
        }
    }

    companion object {
        private val log: KmLog = logging()
        /**
         * Only a RELEASE build gets an environment tag. Every other build type returns null, which
         * observeTags drops.
         */
        private val environmentTag by lazy {
            when (App.findReleaseBuildType()) {
                AppBuildType.RELEASE -> "stage_released"
                AppBuildType.CANARY,
                AppBuildType.DEBUG,
                AppBuildType.UNKNOWN,
                -> null
            }
        }
    }
}
