package com.syrerex.common.dashboard

import androidx.annotation.DrawableRes
import com.syrerex.common.ui.R
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.PortableProbeTarget

/** The icon of a probe slot: the wireless probe for portable probes, the wired probe otherwise. */
@DrawableRes
fun probeIconRes(slot: DisplayableProbeSlot): Int =
    if (slot.target is PortableProbeTarget) R.drawable.wireless_probe else R.drawable.ic_probe
