/*
 * Creates a scope on the default dispatcher whose SupervisorJob keeps one failing child from
 * cancelling its siblings.
 */
package com.zensaro.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class CommonCoroutineScopeModule {
    fun provideCoroutineScope(dispatcherProvider: DispatcherProvider): CoroutineScope {
        return CoroutineScope(SupervisorJob() + dispatcherProvider.defaultDispatcher)
    }
}
