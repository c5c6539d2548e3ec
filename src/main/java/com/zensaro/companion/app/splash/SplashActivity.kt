/*
 * Hosts the splash screen: it lets content draw behind the system bars, then shows the Compose
 * splash, passing itself so the screen can launch the next activity and close this one.
 */
package com.zensaro.companion.app.splash

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat

@SuppressLint("CustomSplashScreen")
class SplashActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            SplashScreen(activity = this)
        }
    }
}
