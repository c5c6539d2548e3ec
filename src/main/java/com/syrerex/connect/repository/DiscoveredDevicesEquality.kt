/*
 * Compares device lists by size and membership, so the same devices in a different order count as
 * equal.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.data.junesdk.DiscoveredDevice

internal val DiscoveredDevicesEquality = { old: List<DiscoveredDevice>, new: List<DiscoveredDevice> ->
    old.size == new.size && new.containsAll(old)
}
