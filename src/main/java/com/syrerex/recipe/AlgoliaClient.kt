package com.syrerex.recipe

import com.algolia.search.model.APIKey
import searchclient.SearchClient
import searchclient.createSearchClient
import searchmodel.SearchApplicationId
import java.util.concurrent.atomic.AtomicBoolean

object AlgoliaClient {

    private val initialized = AtomicBoolean(false)

    private val appId = SearchApplicationId("YOUR_ALGOLIA_APP_ID")
    private val apiKey = APIKey("YOUR_ALGOLIA_API_KEY")

    private lateinit var algoliaClientInternal: SearchClient

    /**
     * Reading client before init throws IllegalStateException.
     */
    private fun ensureInitialized() {
        if (!initialized.get()) {
            throw IllegalStateException("Was init called?")
        }
    }

    val client: SearchClient
        get() {
            ensureInitialized()
            return algoliaClientInternal
        }


    fun init() {
        // getAndSet(false) clears the flag and reports whether a client already existed, so init
        // again closes the old client before replacing it.
        if (initialized.getAndSet(false)) {
            algoliaClientInternal.close()
        }
        algoliaClientInternal = createSearchClient(
            appId,
            apiKey,
        )
        // The flag is set only after assignment, so client never returns an unassigned lateinit.
        initialized.set(true)
    }

}
