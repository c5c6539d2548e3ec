package com.syrerex.companion.notifications

import android.content.Context
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.cook.GetDisplayableProbeSlotsUseCase
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.util.AppNotificationHelper
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.SdkInitializationRepository
import com.syrerex.util.TemperatureUnitRepository
import com.syrerex.util.awaitOrNull
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class TrackApplianceNotifications(
    private val applicationContext: Context,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val recipeRepository: RecipeRepository,
    private val sdkInitializationRepository: SdkInitializationRepository,
    private val localeHelper: LocaleHelper,
    private val temperatureUnitRepository: TemperatureUnitRepository,
    private val notificationHelper: AppNotificationHelper,
    private val getDisplayableProbeSlotsUseCase: GetDisplayableProbeSlotsUseCase,
) : ApplicationInitializer {

    // Last handled notification per pairing id, so repeated emissions are not shown twice.
    private val handledNotifications: MutableMap<String, String> = mutableMapOf()

    companion object {
        private val log: KmLog = logging()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun initialize() {
        log.d { "initialize()" }

        // Pairings are only read after the SDK has finished initializing.
        sdkInitializationRepository.awaitInitialized()

        ApplianceRepositories.pairings.flatMapLatest { pairings ->
            pairings.map { pairing ->
                ApplianceRepositories.observe(pairing.id).flatMapLatest { applianceRepository ->
                    if (applianceRepository != null) {
                        log.d { "watching ${pairing.model} ${pairing.id} $applianceRepository" }
                        applianceRepository.observeHumidity()
                    } else {
                        emptyFlow()
                    }
                }.map {
                    val hasBeenHandled = it.notificationId == handledNotifications[pairing.id]
                    log.d { "processing $it, hasBeenHandled=$hasBeenHandled" }
                    if (!hasBeenHandled) {
                        val applianceInfo = applianceInfoRepository.awaitOrNull(pairing.id)
                        val unit = temperatureUnitRepository.observeUnit().first()
                        val probeSlots = getDisplayableProbeSlotsUseCase(it.applianceId).firstOrNull()
                            ?: emptyMap()

                        notificationHelper.handleNotification(
                            applicationContext,
                            applianceInfo,
                            probeSlots,
                            it,
                            recipeRepository,
                            localeHelper.languageTag,
                            unit
                        )
                        handledNotifications[pairing.id] = it.notificationId
                    }
                }
            }.merge()
        }.collect()
    }
}
