/*
 * Holds one shared search client built from a fixed application id and API key. init must run
 * before client is read, otherwise the getter throws IllegalStateException. Calling init again
 * closes the previous client before building a new one.
 */
package com.syrerex.recipe

import com.algolia.search.client.ClientSearch
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import java.util.concurrent.atomic.AtomicBoolean

object AlgoliaClient {

    /**
     * Set only after algoliaClientInternal has been assigned, so a true value means the lateinit
     * field is safe to read.
     */
    private val initialized = AtomicBoolean(false)

    private val appId = ApplicationID("YOUR_ALGOLIA_APP_ID")
    private val apiKey = APIKey("YOUR_ALGOLIA_API_KEY")

    private lateinit var algoliaClientInternal: ClientSearch

    private fun ensureInitialized() {
        if (!initialized.get()) {
            throw IllegalStateException("Was init called?")
        }
    }

    val client: ClientSearch
        get() {
            ensureInitialized()
            return algoliaClientInternal
        }


    fun init() {
        // getAndSet(false) both tests and clears the flag, so the old client is closed only if one
        // exists, and readers see it as uninitialized while it is being replaced.
        if (initialized.getAndSet(false)) {
            algoliaClientInternal.close()
        }
        algoliaClientInternal = ClientSearch(
            appId,
            apiKey,
        )
        initialized.set(true)
    }

}
