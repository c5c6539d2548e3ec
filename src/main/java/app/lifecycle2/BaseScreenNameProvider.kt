package app.lifecycle2

// Base naming provider that supplies a default and delegates lookup.
abstract class BaseScreenNameProvider: Converter {
    /**
     * Returns "NA" when the subclass finds no screen.
     */
    override fun convert(screensRoot: NodeContainer): String = findScreen(screensRoot)?.getFullName() ?: "NA"
    protected abstract fun findScreen(screensRoot: NodeContainer): TrackedItem?
}
