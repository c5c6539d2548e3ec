/*
 * Declares a single-method functional interface, so a lambda can serve as an invocable permission
 * request trigger.
 */
package com.zensaro.companion.app.ui.onboarding

fun interface RequestPermission {

    operator fun invoke()
}
