/*
 * Builds an ActivityLifecycleObserver for a given ScreenType, passing along the executor,
 * main-thread provider, config and logger held by the factory.
 */
package app.dalmelor

import app.di.Provider
import app.logging.Logger
import app.screen.ScreenType
import functional.Transformer
import prefs.ApmConfig
import java.util.concurrent.Executor

class ScreenLoadingHandlerFactory(
    private val executor: Executor,
    private val mainThreadProvider: Provider<*>,
    private val configProvider: ApmConfig,
    private val logger: Logger
) : Transformer<ScreenType, ActivityLifecycleObserver> {

    /**
     * Delegates to createHandler, so every call constructs a fresh observer for that type.
     */
    override fun apply(type: ScreenType): ActivityLifecycleObserver {
        val screenLoadingHandler = createHandler(type)
        return screenLoadingHandler
    }

    fun createHandler(type: ScreenType): ActivityLifecycleObserver {
        return ActivityLifecycleObserver(executor,mainThreadProvider, configProvider, type, logger)
    }


}
