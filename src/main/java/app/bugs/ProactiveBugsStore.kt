/*
 * Singleton bug store that reads proactive bugs from the cache provider through
 * retrieveBeldaNorBugs.
 */
package app.bugs

import android.content.Context
import app.di3.ServiceLocator
import logging.ErrorLogger

class ProactiveBugsStore private constructor() : ElementNames() {

    private val sentKey = "proactive_bugs_sent"

    override fun fetchBugs(context: Context): List<*> {
        return ServiceLocator.getCacheProvider().retrieveBeldaNorBugs(context)
    }

    /**
     * Only passes sentKey to ErrorLogger.log; no cached bugs are touched here.
     */
    override fun clearState() {
        ErrorLogger.log(sentKey)
    }

    companion object {
        private val INSTANCE = ProactiveBugsStore()

        @JvmStatic
        fun getInstance(): ProactiveBugsStore = INSTANCE
    }
}
