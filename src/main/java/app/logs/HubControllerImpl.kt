/*
 * Coordinates the hub's data stores from a single executor name, dh-controller-exec: flush, log,
 * register and shutdown each queue one private step under it. log builds the hub directory for a
 * launch, ensures its structure, trims old launches and initializes every store. register fans
 * events out to listening stores. flush and shutdown fan out to all stores, wait for them, then
 * delete directories. The directory field is set by initialization and cleared by shutdown.
 */
package app.logs

import app.dorvatra.Event
import app.executor.OrderedExecutor
import app.platform.Logger
import app.extensions.deleteFileRecursively
import app.extensions.getOrFallback
import app.extensions.logFailure
import app.storage.AllSpansSelector
import app.storage.AncestorDirectoryCreator
import app.storage.DirectoryDeleter
import app.storage.DirectoryFactory
import app.storage.NoneSpanSelector
import app.storage.OldestSpanSelector
import app.storage.Query
import java.util.concurrent.Future

internal class HubControllerImpl(
    private val executor: OrderedExecutor,
    private val directoryFactory: DirectoryFactory,
    private val storesList: List<CompositeHandler>
) : EventDispatcher {

    private var directory: HubDirectory? = null

    override fun flush() {
        executor.execute("dh-controller-exec") { cleanseStores() }
    }

    override fun log(launchId: String) {
        executor.execute("dh-controller-exec") { initializeStores(launchId) }
    }

    override fun register(event: Event) {
        executor.execute("dh-controller-exec") { dispatchEventToStores(event) }
    }

    /**
     * Unlike the other calls this returns the Future, so a caller can block until the stores and
     * the directory are gone. The value is false when any step threw.
     */
    override fun shutdown(): Future<Boolean> = executor.submit("dh-controller-exec") { shutdownStores() }

    private fun cleanseStores() = runCatching {
        Logger.debug("[Hub] Controller is being cleansed.")
        Logger.verbose("[Hub] Delegating cleansing command to registered store ...")
        // Every store's cleanse is submitted by map before the first get blocks. The controller
        // then waits for all of them before it deletes the span directories.
        storesList.map { it.cleanse() }.forEach { it.get() }
        Logger.verbose("[Hub] Deleting old spans directories ...")
        Query(DirectoryDeleter())
            .select(AllSpansSelector())
            .run(directory)
    }.logFailure("[Hub] Error while cleansing hub data stores.")

    private fun initializeStores(launchId: String) = runCatching {
        Logger.debug("[Hub] Hub is being initialized with ALID $launchId")
        // This must come before the factory call, because the factory passes its current launch id
        // into the new HubDirectory.
        directoryFactory.setLaunchId(launchId)
        directory = (directoryFactory() as HubDirectory?)?.also {
            Logger.verbose("[Hub] ALID directory is being created $it")
            /* 1st Ensuring the directory structure */
            Query(AncestorDirectoryCreator())
                .select(NoneSpanSelector())
                .run(it)
            Logger.verbose("[Hub] Directories is being trimmed to 100 limit")
            /* 2nd Deleting old sessions (Keep only the last 100)*/
            Query(DirectoryDeleter())
                .select(OldestSpanSelector(100))
                .run(it)
            Logger.verbose("[Hub] Registered stores is being initialized with $it")
            /* 3rd Initializing each store */
            storesList.map { store -> store.initialize(it) }.forEach { future -> future.get() }
        }
            ?: run {
                Logger.debug("[Hub] Directory creation produced null.")
                null
            }
    }.logFailure("[Hub] Error while initializing hub controller.")

    private fun dispatchEventToStores(event: Event) = runCatching {
        Logger.debug("[Hub] Controller received new event $event")
        Logger.verbose("[Hub] Delegating event to registered stores ...")
        // Only stores that also implement EventListener receive the event. The others are skipped
        // without any log.
        storesList.filterIsInstance<EventListener>().forEach { it.register(event) }
    }.logFailure("[Hub] Error while delegating new event to hub data stores.")

    private fun shutdownStores() = runCatching {
        Logger.debug("[Hub] Controller is being shutdown.")
        Logger.verbose("[Hub] Delegating shutdown command to registered stores ...")
        /* 1st Delegate shutdown to all registered stores ... */
        storesList.map { it.shutdown() }.forEach { it.get() }
        Logger.verbose("[Hub] Deleting entire hub directory ...")
        /* 2nd Remove hub directory and launch directories */
        directory?.also { it.deleteFileRecursively() }
        /* 3rd Drop the reference so it is no longer used by other stores */
        directory = null
        /* 4th Return success */
        true
    }.getOrFallback(false, "[Hub] Error while shutting down data hub.")

}
