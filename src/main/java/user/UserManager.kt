package user

import app.screenshot.state.ErrorReporter

/** The app's user as the SDK knows them: the email and name entered or identified. */
object UserManager {
    @JvmStatic
    fun getEmail(): String = ErrorReporter.getEmail().orEmpty()

    @JvmStatic
    fun getName(): String = ErrorReporter.getName().orEmpty()
}
