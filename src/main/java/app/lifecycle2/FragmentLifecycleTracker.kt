/*
 * Mirrors one host's fragment events into FragmentNode children of that host. Attach creates the
 * node, adds it and registers its callbacks, and detach unregisters, logs, removes the node and
 * clears its fragment reference. Every other event finds the node by the fragment's hashCode and
 * logs a state code through FragmentLifecycleLogger, with the host as parent. Events for fragments
 * with no matching node are ignored, but detach always removes the fragment from ActivityMonitor.
 */
package app.lifecycle2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Observes Fragment lifecycle events and mirrors them in the screen tree.
 */
class FragmentLifecycleTracker(private val parent: FragmentHost) :
    FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentAttached(fm, f, context)
        // Later events find this node through f.hashCode(), so they match it only when the node's
        // id equals that value.
        FragmentNode.FragmentNodeFactory.create(f, parent = parent)
            .also {
                parent.addChild(it)
                FragmentHost.NodeCallbacks.registerCallbacks(it)
                logAttached(it)
            }
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        // Steps run in order: callbacks are unregistered and the detach is logged while the node
        // is still under the host, then it is removed and its fragment reference cleared.
        findScreen(f.hashCode())
            ?.also {
                FragmentHost.NodeCallbacks.unregisterCallbacksRecursively(it)
                logDestroyed(it)
                parent.removeChildById(it.getId())
                it.clearFragmentRef()
            }

        // This sits outside the null check, so it runs even when no node was found.
        ActivityMonitor.getInstance().removeFragment(f)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        findScreen(f.hashCode())
            ?.also {
                it.deactivate()
                logDeactivate(it)
            }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        findScreen(f.hashCode())?.also {
            // Refresh happens only when the node is inactive, so resuming an already active node
            // keeps its earlier activation time.
            if (!it.isEnabled()) {
                it.refresh()
            }
            // Invisible nodes are still refreshed, but their resume is not logged.
            if (!it.isVisible()) {
                return
            }
            logResumed(it)
        }
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        super.onFragmentStarted(fm, f)
        // Started is logged with code 4 through logCreated.
        findScreen(f.hashCode())?.also {
            logCreated(it)
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        super.onFragmentStopped(fm, f)
        // Stopped is logged with code 32 through logStart.
        findScreen(f.hashCode())?.also {
            logStart(it)
        }
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, bundle: Bundle?) {
        super.onFragmentViewCreated(fm, f, v, bundle)
        findScreen(f.hashCode())?.also {
            logViewCreation(it)
            // The fragment is added to ActivityMonitor only when the enabled state holds at view
            // creation, while removal at detach is unconditional.
            if (BitMasks.isEnabledState()) {
                ActivityMonitor.getInstance().addFragment(f)
            }
        }
    }


    private fun findScreen(id: Int): FragmentNode? {
        return parent.findChildById(id) as? FragmentNode
    }

    /**
     * Codes by event: attached 1, view created 2, started 4, resumed 8, paused 16, stopped 32,
     * detached 64, each a separate bit.
     */
    private fun logAttached(fragment: FragmentNode) {
        logStateChange(state = 1, fragment)
    }

    private fun logCreated(fragment: FragmentNode) {
        logStateChange(state = 4, fragment)
    }

    private fun logViewCreation(fragment: FragmentNode) {
        logStateChange(state = 2, fragment)
    }

    private fun logStart(fragment: FragmentNode) {
        logStateChange(state = 32, fragment)
    }

    private fun logDeactivate(fragment: FragmentNode) {
        logStateChange(state = 16, fragment)
    }

    private fun logResumed(fragment: FragmentNode) {
        logStateChange(state = 8, fragment)
    }

    private fun logDestroyed(fragment: FragmentNode) {
        logStateChange(state = 64, fragment)
    }

    // Lifecycle states are encoded as powers of two.
    private fun logStateChange(state: Int, fragment: FragmentNode) {
        FragmentLifecycleLogger.logStateChangeWithParent(state, fragment, parent)
    }

}
