/*
 * Tracks one fragment as a tree node. Tracking calls go to the delegate, children to a
 * ScreenRegistry, and the fragment is held only weakly. FragmentLifecycleLogger reads and
 * overwrites the flags kept here.
 */
package app.lifecycle2

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference

internal class FragmentNode(
    private val delegate: TrackedItem,
    private val dialogFragment: Boolean,
    private var parentNode: FragmentHost?,
    private val fragmentRef: WeakReference<Fragment>,
    manager: FragmentManager,
) : ManagerHolder(manager),
    NodeContainer by ScreenRegistry(),
    TrackedItem by delegate {
    /**
     * Starts at 0, so no state counts as already reported.
     */
    private var lifecycleFlags: Int = 0

    object FragmentNodeFactory {
        /**
         * Creates a FragmentNode from a Fragment
         */
        fun create(fragment: Fragment, parent: FragmentHost): FragmentNode {
            val screen =
                ActivityScreen(
                    fragment.hashCode(),
                    fragment.javaClass.simpleName,
                    fragment.javaClass.name,
                )

            // The holder gets the fragment's child manager, not the manager hosting the fragment.
            return FragmentNode(
                delegate = screen,
                dialogFragment = fragment is DialogFragment,
                parentNode = parent,
                fragmentRef = WeakReference(fragment),
                manager = fragment.childFragmentManager,
            )
        }
    }

    /**
     * Gives false once the fragment is collected or the reference is cleared.
     */
    override fun isVisible(): Boolean = fragmentRef.get()?.isVisible ?: false

    fun setLifecycleFlags(lifecycleFlags: Int) {
        this.lifecycleFlags = lifecycleFlags
    }

    fun getLifecycleFlags(): Int = this.lifecycleFlags

    fun isDialogFragment(): Boolean = dialogFragment

    /**
     * A disabled TrackedItem parent is refreshed before this node's own delegate.
     */
    override fun refresh() {
        resumeParentIfHidden()
        delegate.refresh()
    }

    private fun resumeParentIfHidden() {
        (parentNode as? TrackedItem)?.let { parentTracked ->
            if (!parentTracked.isEnabled()) {
                parentTracked.refresh()
            }
        }
    }

    /**
     * After this, isVisible gives false and refresh no longer touches a parent.
     */
    fun clearFragmentRef() {
        fragmentRef.clear()
        parentNode = null
    }
}
