/*
 * Keeps per-device app settings in a local table and exposes them as a single shared stream. The
 * stream looks up the client's installation id, follows the table rows for that id and maps the
 * first row, or defaults when there is none, into CommonAppSettings on the IO dispatcher. Sharing
 * starts eagerly with a replay of one, so a new collector gets the latest value at once. The save
 * methods key every write by the same installation id, so they target the row the stream follows.
 */
package com.syrerex.settings

import com.syrerex.config.ClearOnEnvironmentChange
import com.syrerex.db.CommonAppSettingsDao
import com.syrerex.db.CommonAppSettingsEntity
import com.syrerex.util.AppClientRepository
import com.syrerex.util.CommonCoroutineScope
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

internal class CommonAppSettingsRepositoryImpl(
    @CommonCoroutineScope private val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val dao: CommonAppSettingsDao,
    private val appClientRepository: AppClientRepository
) : CommonAppSettingsRepository, ClearOnEnvironmentChange {

    /**
     * Collection starts as soon as the instance is built and lives as long as the injected scope.
     * The upstream emits one id, so flatMapLatest follows just that id's rows.
     */
    private val commonAppSettings: SharedFlow<CommonAppSettings> = flow {
        val client = appClientRepository.fetchClient()
        emit(client.installationId)
    }.flatMapLatest { deviceId ->
        dao.observeByDeviceId(deviceId)
    }.map { value ->
        // Without a stored row, fall back to the current client's device id and default settings
        CommonAppSettings(
            deviceId = value.firstOrNull()?.deviceId ?: appClientRepository.fetchClient().installationId,
            hasOptedInToAnalytics = value.firstOrNull()?.hasOptedInToAnalytics ?: false,
            hasRequestedForAnalytics = value.firstOrNull()?.hasRequestedForAnalytics ?: false,
            userSelectedTheme = CompanionTheme.fromDatabaseValue(
                value.firstOrNull()?.userSelectedTheme ?: CompanionTheme.SYSTEM_SETTINGS.databaseValue
            )
        )
    }.flowOn(dispatcherProvider.io())
        .shareIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            replay = 1,
        )

    /**
     * Returns the shared flow itself, so every caller shares the one upstream collection and its
     * replayed value.
     */
    override fun observeSettings(): SharedFlow<CommonAppSettings> = commonAppSettings

    /**
     * The deviceId carried in settings is ignored; the row is keyed by the current client's
     * installation id instead.
     */
    suspend fun update(settings: CommonAppSettings) {
        withContext(dispatcherProvider.io()) {
            val client = appClientRepository.fetchClient()

            dao.upsert(
                CommonAppSettingsEntity(
                    deviceId = client.installationId,
                    hasOptedInToAnalytics = settings.hasOptedInToAnalytics,
                    hasRequestedForAnalytics = settings.hasRequestedForAnalytics,
                    userSelectedTheme = settings.userSelectedTheme.databaseValue,
                )
            )
        }
    }

    /**
     * Writes only the analytics pair for this device through the dao's analytics update.
     */
    override suspend fun saveAnalyticsSettings(
        hasOptedInToAnalytics: Boolean,
        hasRequestedForAnalytics: Boolean,
    ) {
        withContext(dispatcherProvider.io()) {
            val client = appClientRepository.fetchClient()

            dao.updateAnalytics(
                CommonAppSettingsEntity.Analytics(
                    deviceId = client.installationId,
                    hasOptedInToAnalytics = hasOptedInToAnalytics,
                    hasRequestedForAnalytics = hasRequestedForAnalytics,
                )
            )
        }
    }

    /**
     * Stores the theme as its databaseValue string, which fromDatabaseValue turns back into an
     * enum when read.
     */
    override suspend fun saveTheme(appTheme: CompanionTheme) {
        withContext(dispatcherProvider.io()) {
            val client = appClientRepository.fetchClient()

            dao.updateTheme(
                CommonAppSettingsEntity.AppTheme(
                    deviceId = client.installationId,
                    userSelectedTheme = appTheme.databaseValue,
                )
            )
        }
    }

    override suspend fun clear() {
        withContext(dispatcherProvider.io()) {
            dao.getSettings()
        }
    }
}
