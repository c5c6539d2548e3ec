/*
 * Click handler for one network row: when invoked with the clicked view, it passes the bound
 * NetworkItem to the holder's listener, or does nothing if none is set.
 */
package com.syrerex.connect.feature.wifi.ui.settings

import android.view.View
import app.main.core.feature.wifi.ui.list.NetworkItem
import app.main.core.feature.wifi.ui.list.NetworkItemViewHolder
import kotlin.jvm.internal.Lambda

class NetworkItemViewHolderBind2(
    private val holder: NetworkItemViewHolder,
    private val item: NetworkItem
): Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        holder.listener?.onNetworkSelected(item)
    }
}
