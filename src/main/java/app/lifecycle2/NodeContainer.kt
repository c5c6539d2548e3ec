package app.lifecycle2

import java.util.LinkedList

interface NodeContainer {
    fun getChildren(): List<TrackedItem>

    fun addChild(node: TrackedItem)

    fun findChildById(id: Int): TrackedItem?

    fun removeChildById(id: Int)

    /**
     * Utility for traversing node hierarchies
     */
    object NodeTraversal {
        // Inline, so criteria and action may return from the calling function.
        inline fun traverse(
            startNode: NodeContainer,
            criteria: (TrackedItem) -> Boolean,
            action: (TrackedItem) -> Unit,
        ) {
            // Start with the node itself if it matches criteria, otherwise with its matching children
            val initialNodes = when {
                // The start node is only visited when it is itself a matching TrackedItem.
                startNode is TrackedItem && criteria(startNode) -> listOf(startNode)
                else -> startNode.getChildren().filter(criteria)
            }

            // Process nodes breadth-first
            val queue = LinkedList<TrackedItem>(initialNodes)

            while (queue.isNotEmpty()) {
                val node = queue.pop()
                action(node)

                // Add matching children to queue for processing
                if (node is NodeContainer) {
                    // Children of a non-matching node are never queued, so a failed match prunes
                    // its whole subtree.
                    queue.addAll(node.getChildren().filter(criteria))
                }
            }
        }
    }
}
