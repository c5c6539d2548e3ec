/*
 * Launches each initializer in its own coroutine on the given scope, logging start, failure and
 * completion. Because launch returns at once, the initializers run concurrently and initializeAll
 * doesn't wait for them.
 */
@file:JvmName("ApplicationInitializerKt")

package com.syrerex.util

import org.lighthousegames.logging.logging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private val log = logging("ApplicationInitializer")

fun Collection<ApplicationInitializer>.initializeAll(scope: CoroutineScope) {
    this.forEachIndexed { i, iz ->
        log.info { "Initializing ${i + 1} of ${this.size}: ${iz.javaClass.name}" }
        scope.launch {
            try {
                log.info { "Running: ${iz.javaClass.name}" }
                iz.initialize()
            } catch (t: Throwable) {
                log.error(t) { "Error: ${iz.javaClass.name}" }
            } finally {
                log.info { "Completed: ${iz.javaClass.name}" }
            }
        }
    }
}
