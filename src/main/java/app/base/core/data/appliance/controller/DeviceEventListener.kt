package app.base.core.data.appliance.controller

/**
 * Receives the events of the paired devices' controllers.
 */
interface DeviceEventListener
