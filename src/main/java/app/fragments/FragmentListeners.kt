/*
 * Keeps one process-wide set of fragment lifecycle listeners in a companion object. Because it is
 * a synchronized HashSet, adding a listener twice keeps one entry, and removing an absent one does
 * nothing.
 */
package app.fragments

import app.di.ServiceLocator
import app.logger.Logger
import java.util.Collections
import java.util.HashSet

abstract class FragmentListeners {

    companion object {
        private val listeners: MutableSet<FragmentLifecycleListener> =
            Collections.synchronizedSet(HashSet())

        private val logger: Logger = ServiceLocator.createAppInfoProvider()

        /**
         * This returns the live set rather than a copy, so iterating it from outside needs a
         * synchronized block on it.
         */
        fun getListeners(): MutableSet<FragmentLifecycleListener> {
            return listeners
        }

        fun addListener(listener: FragmentLifecycleListener) {
            getListeners().add(listener)
        }

        fun removeListener(listener: FragmentLifecycleListener) {
            getListeners().remove(listener)
        }
    }
}
