/*
 * Starts the Instabug SDK when the injected config enables it, then passes attribute and tag
 * values derived from app state to the c_2 calls for as long as collection runs. Three lazily
 * built flows (content locale, paired appliances, recipe sessions) each start with an empty map
 * and drop repeats, so their combination emits right away and again on each real change. A
 * separate flow turns the system locale into tags. initialize() awaits the repository setup, then,
 * on the main dispatcher, sets up the SDK and suspends while both observation flows are merged and
 * collected.
 */
package com.zensaro.companion.app.bugreport

import android.annotation.SuppressLint
import android.app.Application
import com.instabug.bug.f_2
import com.zensaro.AppBuildType
import com.zensaro.appliance.GetApplianceSkuUseCase
import com.zensaro.bugreport.InstabugConfig
import com.zensaro.common.helpers.LocaleHelper
import com.zensaro.companion.app.App
import com.zensaro.config.SdkConfig
import com.zensaro.config.SdkConfigResolver
import com.zensaro.locale.CountryIsoRepository
import com.zensaro.locale.SystemLocaleRepository
import com.zensaro.model.TemperatureUnitHelper
import com.zensaro.pairing.GetPairedApplianceListUseCase
import com.zensaro.recipe.repository.RecipeRepository
import com.zensaro.util.AppClientRepository
import com.zensaro.util.AppSession
import com.zensaro.util.ApplianceInfoRepository
import com.zensaro.util.ApplicationInitializer
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.SdkInitializationRepository
import ej.c_2
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.*
import nm.a_2

/**
 * Initializes the Instabug bug-reporting SDK.
 *
 * Once the SDK is set up, this class keeps its user attributes (app client id, app session id,
 * service environment, country, language, pairing and recipe information) and its tags
 * (product, build type, system language and country) in sync with the app state.
 */
class InitializeInstabug(
    private val application: Application,
    private val appSession: AppSession,
    private val dispatcherProvider: DispatcherProvider,
    private val config: InstabugConfig,
    private val initializationRepository: SdkInitializationRepository,
    private val appClientRepository: AppClientRepository,
    private val applianceInfoRepository: ApplianceInfoRepository,
    getApplianceSkuUseCase: GetApplianceSkuUseCase,
    getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    recipeRepository: RecipeRepository,
    localeHelper: LocaleHelper,
    tempUnitHelper: TemperatureUnitHelper,
    countryIsoRepository: CountryIsoRepository,
    systemLocaleRepository: SystemLocaleRepository,
    sdkConfigResolver: SdkConfigResolver
) : ApplicationInitializer {

    /**
     * Country is a live flow, but the language is read once, on first access, and wrapped in
     * flowOf, so later language changes are not picked up here. The empty starting map is emitted
     * before combine produces its first value.
     */
    private val contentLocaleAttributes: Flow<Map<String, String>> by lazy {
        combine(
            countryIsoRepository.getCountryIso(),
            flowOf(localeHelper.getLanguageCode())
        ) { countryCode, language ->
            mapOf(
                "Country" to countryCode,
                "Language" to language
            )
        }
            .onStart { emit(mapOf<String, String>()) }
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.defaultDispatcher)
    }

    /**
     * Built by pairingAttributesFlow from the paired appliance list; the empty start and
     * distinctUntilChanged play the same role as in contentLocaleAttributes.
     */
    private val pairingAttributes: Flow<Map<String, String>> by lazy {
        pairingAttributesFlow(
            appliances = getPairedApplianceListUseCase.getPairedApplianceList(),
            applianceInfoRepository = applianceInfoRepository,
            getApplianceSkuUseCase = getApplianceSkuUseCase
        )
            .onStart { emit(mapOf()) }
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.defaultDispatcher)
    }

    // joins the current recipe sessions into a single "Recipe Info" attribute, or no attribute when there are none
    private val recipeSessionAttributes: Flow<Map<String, String>> by lazy {
        // Locale and unit are read once, on first access, so the query is not rebuilt if either
        // changes later.
        recipeRepository.getRecipesForUnit(locale = localeHelper.getLanguageCode(), unit = tempUnitHelper.resolveDefaultUnit())
            .map { recipes ->
                when {
                    // With two recipes described as A and B, joinToString's default separator
                    // gives "A, B".
                    recipes.isEmpty() -> mapOf()
                    else -> mapOf("Recipe Info" to recipes.joinToString(transform = ::describeSession))
                }
            }
            .onStart { emit(mapOf()) }
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.defaultDispatcher)
    }

    /**
     * The when has no else branch, so a new config value must be mapped here before this compiles.
     * The result is resolved once and cached.
     */
    private val serviceEnvironment: String by lazy {
        when (sdkConfigResolver.resolveConfig()) {
            SdkConfig.JUNE_DEV, SdkConfig.WEBER_DEV -> "development"
            SdkConfig.JUNE_PROD, SdkConfig.WEBER_PROD -> "production"
            SdkConfig.WEBER_STAGING -> "staging"
        }
    }

    /**
     * Any emission of the three flows rebuilds the whole attribute set. Maps are merged in order
     * (locale, then pairing, then recipe), so a later map wins on a key clash.
     */
    private fun observeCustomAttributes(): Flow<Unit> = combine(
        contentLocaleAttributes,
        pairingAttributes,
        recipeSessionAttributes
    ) { contentLocaleAttributes, pairingAttributes, recipeSessionAttributes ->
        val combinedAttributes = contentLocaleAttributes
            .plus(pairingAttributes)
            .plus(recipeSessionAttributes)

        // Runs on every emission, before any c_2.x call in that pass.
        c_2.g()

        // The client id is re-read on each emission, so these three fixed values are sent again
        // after every attribute change.
        c_2.x("Companion ID", appClientRepository.getAppClient().id)
        c_2.x("App Session ID", appSession.id)
        c_2.x("Service Environment", serviceEnvironment)

        combinedAttributes.forEach { (key, value) ->
            c_2.x(key, value)
        }
    }
        .flowOn(dispatcherProvider.defaultDispatcher)

    /**
     * A locale with language en and country US gives language_en and country_US; an empty country
     * gives a bare country_ tag.
     */
    private val systemLocaleTags: Flow<Set<String>> by lazy {
        systemLocaleRepository
            .getSystemLocale()
            .map { systemLocale ->
                setOf(
                    "language_${systemLocale.language}",
                    "country_${systemLocale.country}"
                )
            }
            .onStart { emit(setOf()) }
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.defaultDispatcher)
    }

    // Replaces the Instabug tags with the product, build type and system locale tags.
    private fun observeTags(): Flow<Unit> = systemLocaleTags
        .map { systemTags ->
            val tags = setOf(PRODUCT, BUILD_TYPE_TAG)
                .plus(systemTags)
                .filterNotNull()
                .toTypedArray()

            // BUILD_TYPE_TAG is null except on release builds and is dropped by filterNotNull, so
            // in en/US a debug build passes three tags and a release build four. c_2.t() runs
            // before c_2.f on every system locale change.
            c_2.t()
            c_2.f(*tags)
        }
        .flowOn(dispatcherProvider.defaultDispatcher)

    @SuppressLint("VisibleForTests")
    override suspend fun initialize() {
        // Awaited before the dispatcher switch; if it throws, the exception propagates and the SDK
        // is not set up.
        initializationRepository.initialize()

        // The SDK is set up on the main dispatcher.
        withContext(dispatcherProvider.mainDispatcher.immediate) {
            // Binding the property to a local val gives the branches a stable value to smart-cast
            // to Enabled.
            when (val config = config) {
                InstabugConfig.Disabled -> Unit
                is InstabugConfig.Enabled -> {
                    val invocationModes = config.reportTypes

                    c_2.a_2(application, config.token)
                        .o(a_2.NONE)
                        .p(config.reproStepsState)
                        .j()

                    f_2.f(*invocationModes)

                    f_2.e(config.extendedState)

                    // collect() returns only when both merged flows complete, so initialize()
                    // stays suspended until then. The work upstream of each flowOn runs on the
                    // default dispatcher, and cancelling the caller stops both observers.
                    merge(observeCustomAttributes(), observeTags()).collect()
                }
            }
        }
    }

    companion object {
        /**
         * Always included in the tag set built by observeTags.
         */
        const val PRODUCT = "weber_connect_android"

        /**
         * Only RELEASE yields a tag; the other three build types give null. Resolved once, on
         * first use.
         */
        private val BUILD_TYPE_TAG: String? by lazy {
            when (App.buildType()) {
                AppBuildType.DEBUG -> null
                AppBuildType.CANARY -> null
                AppBuildType.RELEASE -> "stage_released"
                AppBuildType.UNKNOWN -> null
            }
        }
    }
}
