package app.replay

/** A session replay job that is run when asked: evaluating finished sessions and starting their upload. */
interface LayoutNode {
    fun execute()
}
