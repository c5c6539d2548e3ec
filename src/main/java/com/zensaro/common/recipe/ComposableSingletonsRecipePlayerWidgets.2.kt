/*
 * Holds nineteen composable lambdas with empty bodies. Each is created once when the object
 * initializes and is the same instance on every read. Callers can pass them wherever a content
 * slot of the matching type is required and nothing should be drawn. The types take zero, one or
 * two untyped arguments, and every body ignores them.
 */
package com.zensaro.common.recipe

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable

@Suppress("all")
object ComposableSingletonsRecipePlayerWidgets {

    /**
     * Both arguments are typed Any?, so any pair fits; the body discards them and emits no UI.
     */
    val playerLambda1: @Composable (Any?, Any?) -> Unit = @Composable { _, _ ->
    }

    val playerLambda2: @Composable () -> Unit = @Composable {
    }

    val playerLambda3: @Composable () -> Unit = @Composable { }

    val playerLambda4: @Composable () -> Unit = @Composable {
    }

    val playerLambda5: @Composable () -> Unit = @Composable { }

    val playerLambda6: @Composable () -> Unit = @Composable {
    }

    val playerLambda7: @Composable () -> Unit = @Composable { }

    val playerLambda8: @Composable () -> Unit = @Composable { }

    val playerLambda9: @Composable () -> Unit = @Composable { }

    val playerLambda10: @Composable () -> Unit = @Composable { }

    val playerLambda11: @Composable () -> Unit = @Composable { }
    val playerLambda12: @Composable (Any?, Any?) -> Unit = @Composable { _, _ -> }
    val playerLambda13: @Composable (Any?, Any?) -> Unit = @Composable { _, _ -> }
    val playerLambda14: @Composable (Any?, Any?) -> Unit = @Composable { _, _ -> }
    val playerLambda15: @Composable (Any?, Any?) -> Unit = @Composable { _, _ -> }

    /**
     * The lint suppressions here and below silence only the Compose naming check and change
     * nothing at runtime.
     */
    @SuppressLint("ComposableNaming")
    val playerLambda16: @Composable (Any?) -> Unit = @Composable { _ -> }

    @SuppressLint("ComposableNaming")
    val playerLambda17: @Composable () -> Unit = @Composable { }

    @SuppressLint("ComposableNaming")
    val playerLambda18: @Composable () -> Unit = @Composable { }

    @SuppressLint("ComposableNaming")
    val playerLambda19: @Composable () -> Unit = @Composable { }

}
