/*
 * Holds a connectivity state flow that starts as NOT_CONNECTED and, on construction, registers a
 * ConnectivityCallback given this helper for a default NetworkRequest.
 */
package com.syrerex.connect.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import core.app.shared.util.ConnectivityCallback
import kotlinx.coroutines.flow.MutableStateFlow

class ConnectivityHelper(context: Context) {

    val state = MutableStateFlow(ConnectivityState.NOT_CONNECTED)

    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    enum class ConnectivityState {
        CONNECTED,
        NOT_CONNECTED
    }

    /**
     * Runs after state and connectivityManager are initialized, since initializers and init blocks
     * run in declaration order.
     */
    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            ConnectivityCallback(this)
        )
    }


}
