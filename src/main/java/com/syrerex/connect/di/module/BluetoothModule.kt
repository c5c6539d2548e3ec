package com.syrerex.connect.di.module

/**
 * The appliance side: the cloud/BLE SDK gateway and the device repository over it (filled in as the SDK layer joins the build).
 */
class BluetoothModule
