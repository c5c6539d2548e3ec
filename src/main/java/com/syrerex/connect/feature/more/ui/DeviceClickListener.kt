/*
 * Passes the device state's checked flag, read at click time, to the select callback on each
 * click, without changing the flag.
 */
package com.syrerex.connect.feature.more.ui

import android.view.View
import app.main.common.feature.more.state.DeviceViewState

class DeviceClickListener(private val selectCallback: (selected: Boolean) -> Unit,
                          private val data: DeviceViewState) : (View) -> Unit {

    override fun invoke(v: View) = selectCallback(data.checked)
}
