/*
 * Combines filters with OR: a node matches if any member matches, so an empty set matches nothing.
 */
package app.screenshot2

import app.accessibility.ViewNode

class CompositeViewsFilter(filters: Collection<ViewsFilter>) : ViewsFilter {

    private val filters: Set<ViewsFilter> = filters.toSet()

    override fun matches(node: ViewNode): Boolean {
        return filters.any { it.matches(node) }
    }
}
