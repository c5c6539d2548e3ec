/*
 * Initializes the SDK, then follows the current pairings and merges every paired appliance's
 * signal flow into one stream. Each event seen while the app is visible produces one notification
 * using the current language and temperature unit.
 */
package com.zensaro.companion.notifications

import android.content.Context
import com.zensaro.ApplianceRepositories
import com.zensaro.common.helpers.LocaleHelper
import com.zensaro.model.TemperatureUnitHelper
import com.zensaro.recipe.repository.RecipeRepository
import com.zensaro.sdk.cloud.JuneCloud
import com.zensaro.util.AppNotificationHelper
import com.zensaro.util.AppVisibilityRepository
import com.zensaro.util.ApplicationInitializer
import com.zensaro.util.SdkInitializationRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import org.lighthousegames.logging.logging

/**
 * Watches the signal flows of all paired appliances from [ApplianceRepositories] and generates
 * notifications.
 *
 * @property applicationContext the context
 * @property recipeRepository the recipe repo
 * @property appVisibilityRepository app visibility
 */
class TrackApplianceNotifications(
    private val applicationContext: Context,
    private val recipeRepository: RecipeRepository,
    private val sdkInitializationRepository: SdkInitializationRepository,
    private val localeHelper: LocaleHelper,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    private val notificationHelper: AppNotificationHelper,
    private val appVisibilityRepository: AppVisibilityRepository,
) : ApplicationInitializer {

    companion object {
        private val log = logging()
    }

    override suspend fun initialize() {
        log.debug { "initialize()" }

        // Runs before the pairing flow is read, so the SDK is initialized before appliance
        // repositories or JuneCloud are used.
        sdkInitializationRepository.initialize()

        // When pairings emits a new list, flatMapLatest cancels the previous merged stream and
        // subscribes afresh; going from [A, B] to [A, C] stops B and restarts A and C.
        val events = ApplianceRepositories.pairings.flatMapLatest { pairings ->
            pairings.mapNotNull { pairing ->
                val repository = ApplianceRepositories.getRepository(pairing.id)
                log.debug { "watching ${pairing.displayName} ${pairing.id} $repository" }
                // A null repository or null signalFlow yields null, which mapNotNull drops, so
                // that pairing produces no events.
                repository?.signalFlow?.onEach { event ->
                    log.debug { "processing $event" }

                    // Events arriving while getVisible() is false are dropped, not queued for
                    // later.
                    if (appVisibilityRepository.getVisible()) {
                        val temperatureUnit = JuneCloud.instance.applianceManager
                            .getTemperatureUnit(temperatureUnitHelper.resolveDefaultUnit())
                            .first()

                        notificationHelper.showNotification(
                            context = applicationContext,
                            appliance = event,
                            recipeRepository = recipeRepository,
                            languageCode = localeHelper.getLanguageCode(),
                            temperatureUnit = temperatureUnit,
                        )
                    }
                }
            }.merge()
        }

        // collect() only drives the onEach work and returns only when the merged stream completes,
        // keeping initialize suspended meanwhile.
        events.collect()
    }
}
