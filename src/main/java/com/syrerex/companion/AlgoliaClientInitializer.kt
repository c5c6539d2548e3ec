/*
 * Runs Algolia client setup as an application initializer and records completion in an atomic flag
 * that a suspending wait polls.
 */
package com.syrerex.companion

import com.syrerex.recipe.AlgoliaClient
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.DispatcherProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.yield

/**
 * Initializes [AlgoliaClient].
 */
class AlgoliaClientInitializer(
	private val dispatcherProvider: DispatcherProvider
) : ApplicationInitializer, AlgoliaClientInitializationRepository {

	/**
	 * The flag starts true and is set to false only after init returns.
	 */
	private val initializationPending = AtomicBoolean(true)

	override suspend fun initialize() {
		AlgoliaClient.init()
		initializationPending.set(false)
	}

	private suspend fun awaitAlgoliaClientInitialization() {
		while (initializationPending.get()) {
			yield()
		}
	}
}
