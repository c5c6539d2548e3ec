/*
 * Forms the root of the screen tree and forwards every NodeContainer call to one private
 * ScreenRegistry. Ids are therefore unique among top-level screens, and a later add with the same
 * id replaces the earlier one.
 */
package app.lifecycle2

/**
 * Holds screens added under the root container.
 */
class RootScreenContainer : NodeContainer {

    private val registry = ScreenRegistry()

    override fun getChildren(): List<TrackedItem> = registry.getChildren()

    override fun addChild(child: TrackedItem) {
        registry.addChild(child)
    }

    override fun findChildById(id: Int): TrackedItem? = registry.findChildById(id)

    override fun removeChildById(id: Int) {
        registry.removeChildById(id)
    }
}
