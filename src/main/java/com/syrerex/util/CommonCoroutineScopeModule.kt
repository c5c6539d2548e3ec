/*
 * Builds a scope on the default dispatcher. SupervisorJob keeps one failed child from cancelling
 * its siblings.
 */
package com.syrerex.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class CommonCoroutineScopeModule {

    fun provideScope(dispatcherProvider: DispatcherProvider): CoroutineScope {
        return CoroutineScope(SupervisorJob() + dispatcherProvider.default)
    }
}
