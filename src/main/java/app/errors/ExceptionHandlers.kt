/*
 * Holds a process-wide handler for throwables, which by default prints a message and the stack
 * trace.
 */
package app.errors

object ExceptionHandlers {

    private val DEFAULT_HANDLER: (Throwable) -> Unit = { t ->
        println("Apollo: unhandled exception")
        t.printStackTrace()
    }

    private var handler: (Throwable) -> Unit = DEFAULT_HANDLER

    @JvmStatic
    fun getHandler(): (Throwable) -> Unit = handler
}
