/*
 * Routes a version update to the handler the factory picks for its type, passing all three
 * arguments through unchanged.
 */
package app.jaltetix

internal class OnAirVersionDispatcher(
    private val onAirVersionHandlerFactory: OnAirVersionHandlerFactory
) {
    fun dispatchVersion(
        version: String?,
        type: Int,
        isEmpty: Boolean?
    ) {
        onAirVersionHandlerFactory
            .handlerFor(type)
            .applyVersion(version, type, isEmpty)
    }
}
