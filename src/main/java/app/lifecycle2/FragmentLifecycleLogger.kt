/*
 * Reports fragment lifecycle transitions as user steps. A per-node flags value means a state whose
 * bit is already set is not reported again. On the child path, the parent is reported, when it is
 * a FragmentNode, before the child.
 */
package app.lifecycle2


internal object FragmentLifecycleLogger {
    internal fun logStateChange(
        currentState: Int,
        parent: FragmentNode
    ) {
        // `and` binds tighter than `!=`, so this tests whether currentState's bit is set; for
        // example, flags 5 with state 4 gives true.
        val stateFound = (parent.getLifecycleFlags()) and currentState != 0

        // Only states below 16 pass, and the flags are replaced, not merged, with the value from
        // toBitIndex.
        if (!stateFound && currentState < 16) {
            val index = toBitIndex(currentState)
            parent.setLifecycleFlags(index)

            val eventType = stateName(currentState, parent)
            eventType?.let {
                UserStepsReporter.getInstance()
                    .reportSteps(it, parent.getTag(), parent.getFullName(), null)
            }
        }
    }

    internal fun logStateChangeWithParent(
        currentState: Int,
        child: FragmentNode,
        parent: FragmentHost
    ) {
        // Needs the global switch on and the bit unset; for example, child flags 0 with state 2
        // passes, then the parent goes through its own check.
        if (BitMasks.isEnabledState() && (child.getLifecycleFlags() and currentState) <= 0) {
            val index = toBitIndex(currentState)
            child.setLifecycleFlags(index)

            (parent as? FragmentNode)?.let { logStateChange(currentState, it) }

            val eventType = stateName(currentState, child)
            eventType?.let {
                UserStepsReporter.getInstance()
                    .reportSteps(it, child.getTag(), child.getFullName(), null)
            }
        }
    }

    private fun toBitIndex(state: Int): Int = when {
        state < 16 -> BitMasks.withDefaultBits(state)
        state == 16 -> 16
        else -> BitMasks.withBits(state)
    }

    private fun resolveResumedState(child: FragmentNode): String {
        return when {
            child.isDialogFragment() -> "DIALOG_FRAGMENT_RESUMED"
            else -> "FRAGMENT_RESUMED"
        }
    }

    // Maps a single lifecycle state bit to its event name
    private fun stateName(currentState: Int, child: FragmentNode): String? {
        // Values not listed, including combined bits such as 3, give null, so nothing is reported.
        return when (currentState) {
            1 -> "FRAGMENT_ATTACHED"
            2 -> "FRAGMENT_VIEW_CREATED"
            4 -> "FRAGMENT_STARTED"
            8 -> resolveResumedState(child)
            16 -> "FRAGMENT_PAUSED"
            32 -> "FRAGMENT_STOPPED"
            64 -> "FRAGMENT_DETACHED"
            else -> null
        }
    }

}
