package com.syrerex.sdk.cloud.socket

/**
 * An outgoing message requesting that the appliance be unpaired with this companion.
 */
internal object Unpair : OutgoingMessage()
