package app.sessionfilter

import java.util.concurrent.Executor
import app.device.info.BackgroundTask
import rating.FeatureFlags
import tv.ServiceLocator

internal object FilterDispatcher : Dispatcher {

    // filter registry store
    private val filterRegistry: FilterRegistry by lazy(StoreProvider)

    // feature flags
    private val featureFlags: FeatureFlags by lazy(ConfigProvider)

    // executor
    private val executor: Executor by lazy(ExecutorProvider)

    // batch sender
    private val batchSender: BackgroundTask by lazy(BatchSenderProvider)

    override fun dispatch(batchingFilter: SessionFilter) {
        // Runs off the caller's thread, so dispatch returns before the flag is checked or the
        // filter is stored.
        executor.execute {
            dispatchFilter(batchingFilter)
        }
    }

    private fun dispatchFilter(batchingFilter: SessionFilter) {
        // When the flag is off, the filter is dropped and the batch sender is not triggered.
        if (featureFlags.isFilterDispatchEnabled()) {
            filterRegistry.addFilter(batchingFilter)
            // Triggered only after the add, so each trigger follows a registry write.
            batchSender.trigger()
        }
    }

    /**
     * @return [Executor] used to dispatch filters
     */
    private object ExecutorProvider : () -> Executor {
        override fun invoke(): Executor {
            return ServiceLocator.getExecutor()
        }
    }

    /**
     * @return [BackgroundTask] triggered after a filter is added
     */
    private object BatchSenderProvider : () -> BackgroundTask {
        override fun invoke(): BackgroundTask {
            return ServiceLocator.getBatchSender()
        }
    }

    /**
     * @return [FeatureFlags] checked before a filter is dispatched
     */
    private object ConfigProvider : () -> FeatureFlags {
        override fun invoke(): FeatureFlags {
            return ServiceLocator.getFeatureFlags()
        }
    }

    /**
     * @return [FilterRegistry] store that the filters are added to
     */
    private object StoreProvider : () -> FilterRegistry {
        override fun invoke(): FilterRegistry {
            return ServiceLocator.getFilterRegistry()
        }
    }
}
