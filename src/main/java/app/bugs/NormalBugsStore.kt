/*
 * Singleton bug store that reads normal bugs from the cache provider; there is no state to reset,
 * so clearState does nothing.
 */
package app.bugs

import android.content.Context
import app.di3.ServiceLocator

class NormalBugsStore private constructor() : ElementNames() {

    override fun fetchBugs(context: Context): List<*> {
        return ServiceLocator.getCacheProvider().retrieveNormalBugs(context)
    }

    override fun clearState() {
    }

    companion object {
        private val INSTANCE = NormalBugsStore()

        @JvmStatic
        fun getInstance(): NormalBugsStore = INSTANCE
    }
}
