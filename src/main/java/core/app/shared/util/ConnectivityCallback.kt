package core.app.shared.util

import android.net.ConnectivityManager
import android.net.Network
import com.syrerex.connect.util.ConnectivityHelper

/**
 * Reports the network state to [connectivityHelper]: connected while a network is available, not
 * connected once it is lost.
 */
class ConnectivityCallback(private val connectivityHelper: ConnectivityHelper) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        connectivityHelper.state.value = ConnectivityHelper.ConnectivityState.CONNECTED
    }

    override fun onLost(network: Network) {
        connectivityHelper.state.value = ConnectivityHelper.ConnectivityState.NOT_CONNECTED
    }
}
