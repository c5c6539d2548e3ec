/*
 * Builds the session-tracking object graph: configuration provider, span handlers, repository,
 * listener controller, and the JSON and cache contributors. Cached getters re-read volatile fields
 * under the shared lock from app.di.ServiceLocator; the create functions build new objects on each
 * call. Nearly every builder returns null when a dependency from the shared locator is
 * unavailable, and that null travels up the chain. A controller therefore exists only once the
 * database manager, time provider, trace manager and both preference stores are present.
 */
package app.apm.session

import app.compose.ComposeConfigParser
import app.compose.ComposeConfigStore
import app.compose.ConfigurationProvider
import app.listeners.SessionStore
import dispatch.DispatcherExecutor
import features.CacheWriter
import features.SessionJsonContributor
import functional.Supplier
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import app.composable.ComposableContentValuesMapper
import app.composable.ComposableNameSanitizer
import app.composable.ComposableReverseMapper
import app.composable.ComposableSpansJsonMapper
import mapping.Converter
import prefs.ApmConfigurationSource
import spans.ComposeSpanHandler
import spans.SessionSpanHandler
import spans.SpanHandler
import spans.SpanProcessor
import dorlalix.SpanTransformer
import app.executor.BackgroundExecutor
import transform.Transformer

internal object ServiceLocator {
    @Volatile
    private var configurationsCache: ConfigurationProvider? = null
    @Volatile
    private var controllerCache: ListenerController? = null
    // The handler is held weakly and recreated once it has been collected.
    @Volatile
    private var handlerRef: WeakReference<SessionSpanHandler>? = null

    /**
     * A null result is not stored, so a later call tries to build the provider again.
     */
    fun getConfigurations(): ConfigurationProvider? {
        return configurationsCache ?: synchronized(app.di.ServiceLocator.getServiceLocatorLock()) {
            configurationsCache ?: createConfigurationProvider()
        }
    }

    private fun createConfigurationProvider(): ComposeConfigStore? {
        return app.di.ServiceLocator.createPreferenceStore()?.let { preferenceStore ->
            app.di.ServiceLocator.createSharedPreferenceStore()?.let { sharedPrefsStore ->
                ComposeConfigStore(
                    apmConfigurations = app.di.ServiceLocator.getApmConfigurationProvider(),
                    limitApplier = app.di.ServiceLocator.getLimitConstraintApplier(),
                    preferenceStore = preferenceStore,
                    sharedPreferenceStore = sharedPrefsStore
                ).also { configurationsCache = it }
            }
        }
    }

    fun createExecutor(): Executor =
        DispatcherExecutor(
            "ComposeEventDispatcher",
            BackgroundExecutor.getInstance().orderedExecutor
        )

    /**
     * The collector may clear the weak reference only after no strong holder such as a cached
     * controller remains; a fresh handler is then built and stored.
     */
    fun getHandler(): SessionSpanHandler? {
        return handlerRef?.get() ?: synchronized(app.di.ServiceLocator.getServiceLocatorLock()) {
            handlerRef?.get() ?: createComposeHandler()
        }
    }

    private fun createComposeHandler(): ComposeSpanHandler? {
        return app.di.ServiceLocator.getTimeProvider()?.let { timeProvider ->
            createPrimaryHandler()?.let { handler ->
                getConfigurations()?.let { configurations ->
                    val logger = app.di.ServiceLocator.getApmLogger()
                    val composeHandler =
                        ComposeSpanHandler(handler, timeProvider, configurations, logger)
                    // The reference is stored before returning, so the re-check in getHandler
                    // finds it on the next call.
                    handlerRef = WeakReference(composeHandler)
                    composeHandler
                }
            }
        }
    }

    private fun createMapper(): Converter {
        return ComposableReverseMapper()
    }

    private fun createBoundedMapper(): Converter {
        val logger = app.di.ServiceLocator.getApmLogger()
        return ComposableNameSanitizer(150, logger)
    }

    private fun createNameSanitizer(): Converter {
        return ComposableContentValuesMapper()
    }

    private fun createTransformer(): Transformer {
        return SpanTransformer()
    }

    fun createPrimaryHandler(): SpanHandler? {
        return app.di.ServiceLocator.getDatabaseManager()
            ?.let { manager ->
                val sanitizer = createNameSanitizer()
                val transformer = createTransformer()
                val logger = app.di.ServiceLocator.getApmLogger()
                SpanProcessor(manager, sanitizer, transformer, logger)
            }
    }

    fun getController(): ListenerController? {
        return controllerCache ?: synchronized(app.di.ServiceLocator.getServiceLocatorLock()) {
            controllerCache ?: createController()
        }
    }

    /**
     * This runs while getController holds the locator lock. The nested getConfigurations and
     * getHandler calls synchronize on that same lock again, which works because JVM monitors are
     * reentrant. createListenerFactory also builds a repository, and that repository looks up the
     * handler and configurations itself.
     */
    private fun createController(): ListenerController? {
        return createListenerFactory()?.let { factory ->
            getConfigurations()?.let { configurations ->
                getHandler()?.let { handler ->
                    AsyncSessionController(
                        app.di.ServiceLocator.getApmConfigurationProvider(),
                        createExecutor(),
                        factory,
                        configurations,
                        handler
                    ).also {
                        // The controller is cached only here, after every dependency has resolved.
                        // Any null leaves the cache empty, so the next getController call retries.
                        controllerCache = it
                    }
                }
            }
        }
    }

    /**
     * Not cached: each call creates a new repository that shares the cached handler and
     * configurations.
     */
    fun createRepository(): SessionRepository? {
        return getHandler()?.let { handler ->
            getConfigurations()?.let { configurations ->
                app.di.ServiceLocator.getTraceManager()?.let { tracer ->
                    val mapper = createMapper()
                    val boundar = createBoundedMapper()
                    SessionRepositoryImpl(
                        handler,
                        tracer,
                        mapper,
                        boundar,
                        configurations
                    )
                }
            }
        }
    }

    fun createCacheWriter(): CacheWriter? {
        return getHandler()?.let { handler -> ComposeSpansCacheWriter(handler) }
    }

    /**
     * Needs nothing from the shared locator, so unlike most builders here it never returns null.
     */
    fun createSessionWriter(): SessionJsonContributor {
        return SessionJsonWriter(createDefaultMapper())
    }

    fun createDefaultMapper(): Converter {
        return ComposableSpansJsonMapper(SpanMapperSource())
    }

    fun createListenerFactory(): Supplier? {
        return createRepository()?.let { SessionStoreFactory(it) }
    }

    fun createApmConfigurationAdapter(): ApmConfigurationSource? {
        return getConfigurations()?.let { ComposeConfigParser(it) }
    }

    /**
     * Each get call wraps the same repository in a new adapter. AsyncSessionController calls it
     * only when it finds no listener attached.
     */
    private class SessionStoreFactory(
        private val repository: SessionRepository,
    ) : Supplier {
        override fun get(): SessionStore {
            return SessionStoreAdapter(repository)
        }
    }
}
