package com.syrerex.connect.di.module

/**
 * Location, which Bluetooth scanning for appliances needs (filled in as the pairing screens join the build).
 */
class LocationModule
