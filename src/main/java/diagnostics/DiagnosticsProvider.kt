/*
 * Supplies diagnostics components: every factory call builds a new network manager, handler or
 * worker. The executor comes from BackgroundExecutor under one fixed name.
 */
package diagnostics

import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.a_2
import app.executor.BackgroundExecutor
import handlers.DefaultDiagnosticsHandler
import handlers.DiagnosticsHandler
import java.util.concurrent.Executor
import workers.DefaultDiagnosticsWorker
import workers.DiagnosticsWorker

internal object DiagnosticsProvider {
    @JvmStatic
    fun createNetworkManager(): a_2 = NetworkManager()

    @Synchronized
    fun getDiagnosticsExecutor(): Executor = BackgroundExecutor.getSingleThreadExecutor("ibg-diagnostics-executor")

    @JvmStatic
    @Synchronized
    fun createDiagnosticsHandler(): DiagnosticsHandler = DefaultDiagnosticsHandler()

    @Synchronized
    fun createDiagnosticsWorker(): DiagnosticsWorker = DefaultDiagnosticsWorker()
}
