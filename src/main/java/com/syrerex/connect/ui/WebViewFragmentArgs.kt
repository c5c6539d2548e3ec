package com.syrerex.connect.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/** The arguments of the webViewFragment destination (main_nav_graph): the [url] to show. */
data class WebViewFragmentArgs(
    val url: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("url", this.url)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            bundle.setClassLoader(WebViewFragmentArgs::class.java.classLoader)
            val url: String?
            if (bundle.containsKey("url")) {
                url = bundle.getString("url")
                if (url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            return WebViewFragmentArgs(url)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebViewFragmentArgs {
            val url: String?
            if (savedStateHandle.contains("url")) {
                url = savedStateHandle["url"]
                if (url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            return WebViewFragmentArgs(url)
        }
    }
}
