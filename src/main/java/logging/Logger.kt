package logging

/**
 * The APM part's log, handed to its trackers, validators and stores by the service locators.
 */
interface Logger {
    fun debug(message: String)
    fun info(message: String)
    fun warn(message: String)
    fun error(message: String?)
    fun error(message: String, throwable: Throwable)
}
