package com.zensaro.bugreport

/**
 * Starts the active bug reporting provider.
 */
interface StartBugReportUseCase {
    /**
     * Suspending, so it can only be called from a coroutine or another suspend function.
     */
    suspend fun start()
}
