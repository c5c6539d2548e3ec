/*
 * Walks the screen tree from the root and keeps, among nodes that are visible and have a positive
 * timestamp, the one with the largest timestamp. BaseScreenNameProvider then returns that node's
 * full name, or "NA" when no node qualifies.
 */
package app.lifecycle2

// Finds the visible screen with the latest activation time.
object DeepestVisibleScreenProvider : BaseScreenNameProvider() {

    private val isVisible = VisibleScreenFilter

    private object VisibleScreenFilter : Function1<TrackedItem, Boolean> {
        override fun invoke(candidate: TrackedItem): Boolean = isEligible(candidate)

        private fun isEligible(candidate: TrackedItem): Boolean = candidate.isVisible() &&
                candidate.getTimestamp() > 0
    }

    private fun pickDeeper(current: TrackedItem?, candidate: TrackedItem): TrackedItem {
        if (current == null) return candidate
        // Ties go to the candidate: with timestamps 5 and 5, the node visited later wins.
        return if (current.getTimestamp() > candidate.getTimestamp()) {
            current
        } else {
            candidate
        }
    }

    override fun findScreen(screensRoot: NodeContainer): TrackedItem? {
        // Captured and updated by the traversal lambda, and stays null if no node passes the
        // filter.
        var deepest: TrackedItem? = null

        NodeContainer.NodeTraversal.traverse(
            screensRoot,
            criteria = isVisible,
            action = { examinationNode ->
                deepest = pickDeeper(deepest, examinationNode)
            }
        )

        return deepest
    }
}
