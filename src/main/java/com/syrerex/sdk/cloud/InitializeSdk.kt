/*
 * Brings up the cloud SDK once: initialize() builds the config and server registration for the
 * usage type, hands them with every injected dependency to JuneCloud.init, connects
 * ApplianceRepositories to JuneCloud's appliance manager, starts the GATT server in appliance
 * mode, and then clears the initializing flag. awaitInitialized() lets other callers suspend until
 * that flag clears, and that atomic flag is the only state the two methods share.
 */
package com.syrerex.sdk.cloud

import android.app.Application
import com.syrerex.ApplianceRepositories
import com.syrerex.BuildProperties
import com.syrerex.NonFatalErrorReporter
import com.syrerex.analytics.AnalyticsApplianceRepository
import com.syrerex.appliance.LocalApplianceConfig
import com.syrerex.appliance.communication.interfaces.ApplianceCommunication
import com.syrerex.config.Config
import com.syrerex.config.SdkConfigResolver
import com.syrerex.config.SdkUsageType
import com.syrerex.config.toConfig
import com.syrerex.cookengine.CookEngineSnapshotUseCase
import com.syrerex.di.OkHttpLogInterceptors
import com.syrerex.linking.ConnectProxyLinkedWirelessProbeUseCase
import com.syrerex.locale.CountryIsoRepository
import com.syrerex.logging.AppLaunchCountRepository
import com.syrerex.logging.LogSequenceRepository
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.sdk.cloud.models.ServerRegistration
import com.syrerex.settings.CommonAppSettingsRepository
import com.syrerex.util.AndroidAppVersionRepository
import com.syrerex.util.AppSession
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.SdkInitializationRepository
import kotlinx.serialization.json.Json
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal class InitializeSdk(
	private val application: Application,
	private val appSession: AppSession,
	private val appVersionRepository: AndroidAppVersionRepository,
	private val applianceInfoRepository: ApplianceInfoRepository,
	private val commonAppSettingsRepository: CommonAppSettingsRepository,
	private val appLaunchCountRepository: AppLaunchCountRepository,
	private val logSequenceRepository: LogSequenceRepository,
	private val okHttpLogInterceptors: OkHttpLogInterceptors,
	private val configResolver: SdkConfigResolver,
	private val dispatcherProvider: DispatcherProvider,
	private val json: Json,
	private val nonFatalErrorReporter: NonFatalErrorReporter,
	private val localApplianceConfig: LocalApplianceConfig,
	private val buildProperties: BuildProperties,
	private val usageType: SdkUsageType,
	private val applianceCommunication: ApplianceCommunication,
	private val countryIsoRepository: CountryIsoRepository,
	private val analyticsApplianceRepository: AnalyticsApplianceRepository,
	private val featureSwitchRepository: FeatureSwitchRepository,
	private val connectProxyLinkedWirelessProbeUseCase: ConnectProxyLinkedWirelessProbeUseCase,
	private val cookEngineSnapshotUseCase: CookEngineSnapshotUseCase,
) : ApplicationInitializer, SdkInitializationRepository {
	/**
	 * Stays true until initialize() reaches its last step, and awaitInitialized() polls it.
	 * Nothing else sets it back.
	 */
	private val initializing = AtomicBoolean(true)

	/**
	 * Each time the manager reports a change, the pairing list it returns is passed to
	 * ApplianceRepositories.
	 */
	private val managerCallback = object : ApplianceManager.Callback {
		override fun onApplianceUpdated(applianceManager: ApplianceManager) {
			ApplianceRepositories.updatePairings(applianceManager.getPairings())
		}
	}

	/**
	 * Reads JuneCloud's appliance manager and repositories factory, so it runs after
	 * JuneCloud.init. The last call seeds ApplianceRepositories with the current pairings, so they
	 * are available without waiting for the first callback.
	 */
	private fun wireRepositories() {
		JuneCloud.applianceManager.setCallback(managerCallback)
		ApplianceRepositories.setFactory(JuneCloud.applianceRepositoriesFactory)
		ApplianceRepositories.updatePairings(JuneCloud.applianceManager.getPairings())
	}

	override suspend fun initialize() {
		// All steps below run on the main dispatcher, and immediate skips a re-dispatch when the
		// caller is already on the main thread.
		withContext(dispatcherProvider.main.immediate) {
			// Delegation takes every Config member from the resolved config except
			// isApplianceUsage, which comes from usageType: APPLIANCE gives true and COMPANION
			// gives false.
			val appConfig = object : Config by configResolver.getConfig().toConfig() {
				override val isApplianceUsage: Boolean = when (usageType) {
					SdkUsageType.APPLIANCE -> true
					SdkUsageType.COMPANION -> false
				}
			}

			val sdkVersion = buildProperties.version
			val buildVersion = buildProperties.load()
			// Appliance mode fills both version slots with the loaded build properties, while
			// companion mode builds the registration from the app's version name. Both read the
			// country code once, so a later change does not reach this registration.
			val registration = when (usageType) {
				SdkUsageType.APPLIANCE -> {
					val properties = buildProperties.load()
					ServerRegistration(
						"appliance",
						"android",
						properties,
						properties,
						countryIsoRepository.countryIso.value,
						ServerRegistration.systemLanguage
					)
				}
				SdkUsageType.COMPANION -> {
					ServerRegistration.create(appVersionRepository.getVersionName(), countryIsoRepository.countryIso.value)
				}
			}

			JuneCloud.init(application,
				appSession,
				commonAppSettingsRepository,
				dispatcherProvider,
				json,
				appLaunchCountRepository,
				applianceInfoRepository,
				logSequenceRepository,
				okHttpLogInterceptors,
				appConfig,
				nonFatalErrorReporter,
				localApplianceConfig,
				sdkVersion,
				buildVersion,
				applianceCommunication,
				registration,
				usageType,
				analyticsApplianceRepository,
				featureSwitchRepository,
				connectProxyLinkedWirelessProbeUseCase,
				cookEngineSnapshotUseCase,
			)

			wireRepositories()

			// Only appliance mode starts the GATT server, and it does so before the flag clears.
			if (usageType == SdkUsageType.APPLIANCE) {
				JuneCloud.startGattServer()
			}

			// Set last, so awaitInitialized() returns only after every step above has finished; if
			// any step throws, the flag stays true.
			initializing.set(false)
		}
	}

	override suspend fun awaitInitialized() {
		withContext(dispatcherProvider.default) {
			// Keep yielding until initialize() has finished.
			while (initializing.get()) {
				// Yielding on the default dispatcher lets other coroutines run between checks
				// instead of holding the thread.
				yield()
			}
		}
	}

}
