/*
 * Builds and caches the screen-loading manager, and creates the tracker, reporter and metrics
 * validators, drawing shared services from ServiceLocator. The manager is built lazily at most
 * once, under the service-locator lock, and is withheld on devices below SDK 16. Each of the other
 * factory methods constructs a new object per call. Every object that takes an executor gets the
 * one looked up under the name "screen-loading-executor".
 */
package screenloading

import app.apm.validation.PositiveMetricsValidator
import app.apm.validation.ScreenLoadingEndValidator
import app.device.info.DeviceInfo
import app.di.ContextProvider
import app.di.ServiceLocator
import app.dalmelor.ScreenLoadingHandler
import app.dalmelor.ScreenLoadingHandlerFactory
import functional.Transformer
import generator.ScreenLoadingIdGenerator
import lifecycle.ApmLifecycleHub
import manager.ScreenLoadingManager
import manager.ScreenLoadingManagerImpl
import metrics.MetricsValidator
import settings.SettingsManager
import java.util.concurrent.Executor

object ScreenLoadingLocator {
    /**
     * Volatile lets the unlocked read in getServiceLocator see a manager that another thread
     * stored under the lock.
     */
    @Volatile
    private var cachedLocator: ScreenLoadingManager? = null
    /**
     * Mixes services fetched from ServiceLocator with fresh helper objects; only getServiceLocator
     * calls it, inside the lock.
     */
    private fun createLocator(): ScreenLoadingManager {
        val configProvider = ServiceLocator.getApmConfigurationProvider()
        val executor = screenLoadingExecutor
        val sm = SettingsManager.getInstance()
        val ec = ElementNames()
        val timer = ScreenLoadingTimer()
        val lc = ApmLifecycleHub.lifecycleDispatcher()
        val idGenerator = ScreenLoadingIdGenerator()
        val sampler = ServiceLocator.getUiLoadingMetricCacheHandler()
        val logger = ServiceLocator.getApmLogger()
        val contextProvider = ContextProvider()
        val defaults = ScreenLoadingDefaults()
        return ScreenLoadingManagerImpl(configProvider, executor, sm, ec, timer, lc, idGenerator, sampler, logger, contextProvider, defaults)
    }

    @JvmStatic
    fun getServiceLocator(): ScreenLoadingManager? {
        // Once a manager is cached, this returns it without taking the lock.
        cachedLocator?.let {
            return it
        }
        synchronized(ServiceLocator.getServiceLocatorLock()) {
            // Reads the cache again inside the lock, so two threads that both found it empty do
            // not each build a manager.
            var serviceLocator: ScreenLoadingManager? = cachedLocator

            if (serviceLocator == null) {
                // On a legacy device nothing is cached, so every later call takes the lock again
                // and returns null.
                serviceLocator = if (isLegacyDevice()) null else createLocator()

                if (serviceLocator != null) {
                    cachedLocator = serviceLocator
                }
            }

            return serviceLocator
        }
    }

    private val screenLoadingExecutor: Executor
        get() = ServiceLocator.getNamedExecutor("screen-loading-executor")

    // Screen loading is not set up below SDK 16
    private fun isLegacyDevice(): Boolean {
        return DeviceInfo.instance.sdkVersion < 16
    }

    fun createTracker(): ScreenLoadingHandler {
        val requestHandler = ServiceLocator.getApmConfigurationProvider()
        val sampler = ServiceLocator.getUiLoadingMetricCacheHandler()
        val executor = screenLoadingExecutor
        val logger = ServiceLocator.getApmLogger()
        return ScreenLoadingHandler(requestHandler, sampler, executor, logger)
    }

    fun createReporter(): Transformer {
        val executor = screenLoadingExecutor
        val threadProvider = MainThreadProvider()
        val mConfigProvider = ServiceLocator.getApmConfigurationProvider()
        val logger = ServiceLocator.getApmLogger()
        return ScreenLoadingHandlerFactory(executor, threadProvider, mConfigProvider, logger)
    }

    fun createMetrics(): MetricsValidator {
        val mConfigProvider = ServiceLocator.getApmConfigurationProvider()
        val logger = ServiceLocator.getApmLogger()
        return ScreenLoadingEndValidator(mConfigProvider, logger)
    }

    /**
     * Unlike createMetrics, this validator needs no configuration provider or logger.
     */
    fun createNoOpMetrics(): MetricsValidator {
        return PositiveMetricsValidator()
    }
}
