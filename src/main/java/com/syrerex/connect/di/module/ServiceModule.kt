package com.syrerex.connect.di.module

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The coroutine scope that lives as long as the application, and the dispatcher for blocking work.
 */
class ServiceModule {

    fun applicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
