package com.syrerex.connect.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the webViewFragment destination (main_nav_graph): the [url] to show. */
data class WebViewFragmentArgs(
    val url: String
) : NavArgs {

    companion object {
        /** Called by navArgs(); the graph declares url as a required, non-null string. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            bundle.setClassLoader(WebViewFragmentArgs::class.java.classLoader)
            val url = requireNotNull(bundle.getString("url")) { "Required argument \"url\" is missing or null" }
            return WebViewFragmentArgs(url)
        }
    }
}
