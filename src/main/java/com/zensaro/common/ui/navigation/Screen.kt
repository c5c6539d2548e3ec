/*
 * Holds a screen's route, title and icon, and builds a named navigation argument whose type is
 * chosen from a given Java class.
 */
package com.zensaro.common.ui.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import org.lighthousegames.logging.logging

open class Screen(
    val route: String,
    val title: Int = 0,
    val icon: Int = 0
)

private val logger = logging()

fun navArgument(key: String, type: Class<*>): NamedNavArgument {
    return createNavArgument(key, type)
}

private fun createNavArgument(key: String, type: Class<*>): NamedNavArgument {
    return navArgument(key) {
        // Only Int also matches its boxed class; boxed Boolean, Long or Float and unlisted classes
        // such as Double fall back to string.
        this.type = when (type) {
            String::class.java -> NavType.StringType
            // Matches both the primitive int class and the boxed Integer class.
            Int::class.java, Int::class.javaObjectType -> NavType.IntType
            Boolean::class.java -> NavType.BoolType
            Long::class.java -> NavType.LongType
            Float::class.java -> NavType.FloatType
            else -> NavType.StringType
        }
    }
}
