/*
 * Keeps per-device app settings (analytics consent flags and theme) in a DAO keyed by the app
 * client's id, and exposes them as one hot stream. The stream looks up the client id, observes
 * that device's rows and turns the first row, or defaults, into CommonAppSettings. It is shared
 * from the injected scope. Writers look up the client id again and send partial or full rows to
 * the DAO on the io dispatcher, and clearing the environment deletes every row.
 */
package com.zensaro.settings

import com.zensaro.config.ClearOnEnvironmentChange
import com.zensaro.db.CommonAppSettingsDao
import com.zensaro.db.CommonAppSettingsEntity
import com.zensaro.db.CommonAppSettingsEntity.Analytics
import com.zensaro.db.CommonAppSettingsEntity.AppTheme
import com.zensaro.util.AppClientRepository
import com.zensaro.util.CommonCoroutineScope
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext

class CommonAppSettingsRepositoryImpl(
    @param:CommonCoroutineScope private val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val dao: CommonAppSettingsDao,
    private val appClientRepository: AppClientRepository,
) : CommonAppSettingsRepository, ClearOnEnvironmentChange {
    /**
     * Started eagerly with replay = 1, so collection begins at construction and each new
     * subscriber gets the latest value at once. flowOn moves the id lookup, DAO query and mapping
     * onto the io dispatcher.
     */
    private val settings: SharedFlow<CommonAppSettings> =
        flow {
            emit(appClientRepository.getAppClient().id)
        }.flatMapLatest { clientId ->
            dao.observeByDeviceId(clientId)
        }.map { results ->
            val first = results.firstOrNull()
            val id = first?.deviceId ?: appClientRepository.getAppClient().id
            val hasOptedInToAnalytics = first?.hasOptedInToAnalytics ?: false
            val hasRequestedForAnalytics = first?.hasRequestedForAnalytics ?: false
            val userSelectedTheme =
                CompanionTheme.fromDatabaseValue(
                    (first?.userSelectedTheme ?: CompanionTheme.SYSTEM_SETTINGS.databaseValue),
                )
            CommonAppSettings(
                id,
                hasOptedInToAnalytics,
                hasRequestedForAnalytics,
                userSelectedTheme,
            )
        }.flowOn(dispatcherProvider.io)
            .shareIn(scope, SharingStarted.Companion.Eagerly, replay = 1)

    /**
     * Deletes all rows, not only the current device's.
     */
    override suspend fun clearEnvironmentData() {
        withContext(dispatcherProvider.io) {
            dao.deleteAll()
        }
    }

    /**
     * Writes only the theme through updateTheme for the current device, leaving the analytics
     * flags as they are.
     */
    override suspend fun setAppTheme(theme: CompanionTheme) {
        withContext(dispatcherProvider.io) {
            val appClient = appClientRepository.getAppClient()
            dao.updateTheme(
                AppTheme(
                    deviceId = appClient.id,
                    userSelectedTheme = theme.databaseValue,
                ),
            )
        }
    }

    /**
     * Both analytics flags are written together for the current device, and the theme is not part
     * of this write.
     */
    override suspend fun updateAnalyticsConsent(
        hasOptedInToAnalytics: Boolean,
        hasRequestedForAnalytics: Boolean,
    ) {
        withContext(dispatcherProvider.io) {
            val appClient = appClientRepository.getAppClient()
            dao.updateAnalytics(
                Analytics(
                    deviceId = appClient.id,
                    hasOptedInToAnalytics = hasOptedInToAnalytics,
                    hasRequestedForAnalytics = hasRequestedForAnalytics,
                ),
            )
        }
    }

    /**
     * Returns the same shared instance on every call, so callers share one upstream DAO
     * subscription.
     */
    override fun observeSettings(): SharedFlow<CommonAppSettings> = settings

    /**
     * Upserts a full row keyed by the current client id, ignoring settings.id.
     */
    private suspend fun update(settings: CommonAppSettings) {
        withContext(dispatcherProvider.io) {
            val clientId = appClientRepository.getAppClient().id
            dao.upsert(
                CommonAppSettingsEntity(
                    deviceId = clientId,
                    hasOptedInToAnalytics = settings.hasOptedInToAnalytics,
                    hasRequestedForAnalytics = settings.hasRequestedForAnalytics,
                    userSelectedTheme = settings.userSelectedTheme.databaseValue,
                ),
            )
        }
    }
}
