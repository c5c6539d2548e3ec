/*
 * Reports whether the device has a connected network and pushes the result of each connectivity
 * broadcast into the base class's stateSubject.
 */
package com.zensaro.sdk.cloud.framework

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo

internal class AndroidNetworkStateProvider(private val context: Context) : BaseNetworkStateProvider() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val noConnection = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
            // An explicit no-connectivity extra always yields false. Otherwise the broadcast's
            // NetworkInfo decides, and if that extra is absent the current active network is
            // queried through isAvailable.
            val hasConnection = if (noConnection) false else {
                val networkInfo: NetworkInfo? = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO)
                networkInfo?.isConnected ?: isAvailable
            }
            stateSubject.onNext(hasConnection)
        }
    }

    override val isAvailable: Boolean
        get() {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // False when there is no active network, and true only if the active network reports
            // itself connected.
            return connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected
        }

    override fun registerListener() {
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun unregisterListener() {
        context.unregisterReceiver(receiver)
    }
}
