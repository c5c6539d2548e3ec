package com.zensaro.companion

import com.zensaro.recipe.AlgoliaClient
import com.zensaro.util.ApplicationInitializer
import com.zensaro.util.DispatcherProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield

/**
 * Initializes the [AlgoliaClient].
 *
 * As an [AlgoliaClientInitializationRepository] it also lets callers wait until that
 * initialization has finished.
 */
class AlgoliaClientInitializer(
  private val dispatcherProvider: DispatcherProvider,
) : ApplicationInitializer, AlgoliaClientInitializationRepository {

  /**
   * Stays true until the [AlgoliaClient] is initialized.
   */
  private val initializing = AtomicBoolean(true)

  override suspend fun initialize() {
    // The flag clears only after init() returns. If init() throws, waiters keep yielding
    // indefinitely.
    AlgoliaClient.init()
    initializing.set(false)
  }

  /** Suspends, yielding repeatedly, until [initialize] has finished. */
  suspend fun awaitAlgoliaClientInitialization() {
    coroutineScope {
      // There is no timeout. yield() lets other coroutines run and lets cancellation end the wait.
      while (initializing.get()) yield()
    }
  }
}
