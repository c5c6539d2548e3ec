package com.syrerex.companion.appliance

/**
 * Represents the activity state of a collection of appliances.
 *
 * This class encapsulates two boolean values: [areAnyConnected] and [areAnyCooking].
 * [areAnyConnected] is `true` if at least one appliance in the collection is currently
 * connected. [areAnyCooking] is `true` if at least one appliance in the collection is
 * actively cooking.
 */
data class ApplianceActivityReport(
    val areAnyConnected: Boolean,
    val areAnyCooking: Boolean,
)
