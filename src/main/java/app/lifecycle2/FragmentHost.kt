package app.lifecycle2

import androidx.fragment.app.FragmentManager

interface FragmentHost : NodeContainer {

    fun getFragmentManager(): FragmentManager?

    fun getLifecycleCallbacks(): FragmentManager.FragmentLifecycleCallbacks?

    object NodeCallbacks {

        /**
         * Unregisters lifecycle callbacks from all fragment managers
         * in the hierarchy.
         *
         * @param parent The parent component whose callbacks should be removed
         */
        fun unregisterCallbacksRecursively(parent: FragmentHost) {
            // First unregister callbacks from all children
            parent.getChildren().forEach { child ->
                if (child is FragmentHost) {
                    // Children are unregistered before their parent, depth first through every
                    // nested FragmentHost.
                    unregisterCallbacksRecursively(child)
                }
            }

            // Then unregister this parent's callbacks
            parent.getFragmentManager()?.let { fm ->
                val callbacks = parent.getLifecycleCallbacks()
                // A missing manager or missing callbacks make this a no-op.
                if (callbacks != null) {
                    fm.unregisterFragmentLifecycleCallbacks(callbacks)
                }
            }
        }

        /**
         * Registers this parent's callbacks on its FragmentManager, without recursion
         * into child fragment managers.
         *
         * @param parent The parent component whose callbacks should be registered
         */
        fun registerCallbacks(parent: FragmentHost) {
            parent.getFragmentManager()?.let { fm ->
                val callbacks = parent.getLifecycleCallbacks()
                if (callbacks != null) {
                    // recursive is false, so only fragments directly in this manager are reported.
                    // Nested managers need their own registration.
                    fm.registerFragmentLifecycleCallbacks(callbacks, false)
                }
            }
        }
    }
}
