/*
 * Stores children in a plain map by getId, so adding an existing id replaces that child, removing
 * an absent id does nothing, and getChildren returns a copied list.
 */
package app.lifecycle2

// Screen registry keyed by id.
class ScreenRegistry : NodeContainer {

    private val children = mutableMapOf<Int, TrackedItem>()

    override fun getChildren(): List<TrackedItem> = children.values.toList()

    override fun addChild(child: TrackedItem) {
        children[child.getId()] = child
    }

    override fun findChildById(id: Int): TrackedItem? = children[id]

    override fun removeChildById(id: Int) {
        children.remove(id)
    }
}
