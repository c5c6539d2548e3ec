/*
 * Adjusts spinner and window UI through two independent entry points, each wrapped in runCatching
 * so that a failure is logged instead of thrown. disableDropdownFocus reaches the spinner's
 * private popup by reflection and makes it non-focusable. enableFullscreen hides the status and
 * navigation bars and installs a listener that hides them again whenever they reappear.
 */
package app.platform

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.ListPopupWindow
import android.widget.PopupWindow
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner
import logging.ErrorLogger
import kotlin.reflect.KClass

/**
 * Helper for Window UI configuration.
 */
object WindowUiHelper {
    @JvmStatic
    fun disableDropdownFocus(spinner: Spinner) {
        runCatching {
            // Android doesn't expose a public getter for the internal dropdown popup,
            // so we must use reflection to access it.
            val spinnerClass: KClass<*> = Spinner::class
            val popupClass: KClass<*> = ListPopupWindow::class
            val outerClassName = "mPopup"
            val innerClassName = "mPopup"

            // Starts with the platform Spinner and ListPopupWindow classes; for an
            // AppCompatSpinner it switches to the AppCompat classes, because getDeclaredField sees
            // only fields declared on that exact class.
            var (spinnerInnerClass, spinnerOuterClass) =
                spinnerClass to popupClass
            if (spinner is AppCompatSpinner) {
                spinnerInnerClass = AppCompatSpinner::class
                spinnerOuterClass = androidx.appcompat.widget.ListPopupWindow::class
            }

            // Both steps read a field named mPopup: first on the spinner class to get its popup,
            // then on the popup class to get the PopupWindow inside it.
            val ddField = spinnerInnerClass.java.getDeclaredField(outerClassName)
            ddField.isAccessible = true
            val ddPopup = ddField.get(spinner)

            // If the spinner holds a popup of some other type, the method returns with no change
            // and no error.
            if (spinnerOuterClass.java.isInstance(ddPopup)) {
                val popupField = spinnerOuterClass.java.getDeclaredField(innerClassName)
                popupField.isAccessible = true
                val popupWindow = popupField.get(ddPopup)

                if (popupWindow is PopupWindow) {
                    // Prevents the Spinner from taking focus when a dropdown item list is shown.
                    popupWindow.isFocusable = false
                }
            }
        }.onFailure {
            // The throwable itself goes to ErrorLogger, which keeps the full trace.
            Logger.log("IBG-Core", "Couldn't disable dropdown focus ${it.cause?.message}")
            ErrorLogger.log(it, "Couldn't disable dropdown focus")
        }
    }

    @JvmStatic
    @Suppress("ObsoleteSdkInt")
    fun enableFullscreen(window: Window) {
        runCatching {
            // API 30 and above uses WindowInsetsController; older versions fall back to system UI
            // visibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val insetsController = window.insetsController
                insetsController?.let {
                    it.hide(WindowInsets.Type.statusBars())
                    it.hide(WindowInsets.Type.navigationBars())

                    // With this behavior, a swipe shows the bars only temporarily.
                    it.systemBarsBehavior =
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

                    val decorView = window.decorView
                    // Hides the bars again whenever an insets pass reports either one visible, and
                    // returns the insets unchanged so dispatch continues normally.
                    decorView.setOnApplyWindowInsetsListener { _, insets ->
                        if (insets.isVisible(WindowInsets.Type.statusBars()) ||
                            insets.isVisible(
                                WindowInsets.Type.navigationBars(),
                            )
                        ) {
                            it.hide(WindowInsets.Type.statusBars())
                            it.hide(WindowInsets.Type.navigationBars())
                        }
                        insets
                    }
                }
            } else {
                // IMMERSIVE keeps the bars hidden during user interaction; without it, the first
                // touch clears the hide flags.
                val desiredVisibility =
                    (
                        View.SYSTEM_UI_FLAG_IMMERSIVE or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        )
                val decorView = window.decorView
                decorView.systemUiVisibility = desiredVisibility
                // When the system clears FULLSCREEN, the whole flag set is applied again.
                decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                    if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                        decorView.systemUiVisibility = desiredVisibility
                    }
                }
            }
        }.onFailure {
            Logger.log("IBG-Core", "Couldn't enable fullscreen mode ${it.cause?.message}")
            ErrorLogger.log(it, "Couldn't enable fullscreen mode")
        }
    }
}
