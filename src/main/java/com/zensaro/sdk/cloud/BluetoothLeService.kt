/*
 * Android bound service that keeps one BleAppliance per device address and closes them all on
 * unbind. connect builds a BleAppliance around a BleMessaging over an AndroidBleTransport,
 * subscribes to its status stream and opens it. Each status is mapped to CONNECTING, CONNECTED or
 * DISCONNECTED and published through stateSubject only when the state actually changes.
 */
package com.zensaro.sdk.cloud

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import com.zensaro.sdk.cloud.ble.AndroidBleTransport
import com.zensaro.sdk.cloud.ble.AndroidSaberInterpreter
import com.zensaro.sdk.cloud.ble.BleMessaging
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.injections.Injections
import com.zensaro.sdk.cloud.messaging.Messaging
import com.zensaro.sdk.cloud.util.Logr

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class BluetoothLeService : Service() {

  inner class LocalBinder : Binder() {

  }

  private val binder = LocalBinder()

  /**
   * Connection holder for one address, with a state that starts at DISCONNECTED.
   */
  class BleAppliance(val address: String,
                     val messaging: BleMessaging,
                     val schedulerFactory: SchedulerFactory = Injections.getSchedulerFactory()) {

    enum class ConnectionState {
      /**
       * Connecting...
       */
      CONNECTING,

      /**
       * Connected
       */
      CONNECTED,

      /**
       * Disconnected
       */
      DISCONNECTED
    }

    var state: ConnectionState = ConnectionState.DISCONNECTED
    val stateSubject: PublishSubject<ConnectionState> = PublishSubject.create()

    var connectionDisposable: Disposable? = null

    // ONLINE and RECONNECTING both map to CONNECTING, and only READY maps to CONNECTED.
    fun handleMessagingStatus(status: Messaging.Status) {
      setState(when (status) {
        Messaging.Status.ONLINE -> ConnectionState.CONNECTING
        Messaging.Status.OFFLINE -> ConnectionState.DISCONNECTED
        Messaging.Status.READY -> ConnectionState.CONNECTED
        Messaging.Status.RECONNECTING -> ConnectionState.CONNECTING
        Messaging.Status.FAILED -> ConnectionState.DISCONNECTED
        Messaging.Status.IDLE -> ConnectionState.DISCONNECTED
      })
    }

    // Disposing the subscription first stops further statuses from reaching handleMessagingStatus
    // while messaging closes.
    fun close() {
      Logr.v(TAG, "$address: Closing connection")
      connectionDisposable?.dispose()
      connectionDisposable = null
      messaging.close()
      setState(ConnectionState.DISCONNECTED)
    }

    // Repeated identical states emit nothing; a late subscriber gets no past value from the
    // PublishSubject and must read state.
    internal fun setState(newState: ConnectionState) {
      if (state != newState) {
        Logr.v(TAG, "$address: Connection state changed $state -> $newState")
        state = newState
        stateSubject.onNext(state)
      }
    }

  }

  private val appliances = mutableMapOf<String, BleAppliance>()

  override fun onBind(intent: Intent): IBinder {
    Logr.d(TAG, "onBind")
    return binder
  }

  override fun onUnbind(intent: Intent): Boolean {
    Logr.d(TAG, "onUnbind")
    // Closes every appliance before clearing the map, ending each subscription and messaging.
    appliances.forEach { it.value.close() }
    appliances.clear()
    return super.onUnbind(intent)
  }

  fun connect(address: String): BleAppliance {
    // Reuses the cached appliance for this address; a new one is stored in the map before any
    // connection attempt.
    val appliance = appliances[address] ?: run {
      BleAppliance(address = address,
          messaging = BleMessaging(transport = AndroidBleTransport(context = Injections.getContext(),
              address = address) {
            gatt, worker -> AndroidSaberInterpreter(gatt, worker)
          }
          )
      ).also {

        appliances[address] = it
      }
    }
    // Only a DISCONNECTED appliance is reopened; a CONNECTING or CONNECTED one is returned as is,
    // so repeated calls never open twice.
    if (appliance.state == BleAppliance.ConnectionState.DISCONNECTED) {
      // Clears any leftover subscription and messaging from an earlier attempt.
      appliance.close()
      Logr.v(TAG, "${appliance.address}: Opening connection")
      // Subscribes before open, with status handling moved to the io scheduler.
      appliance.connectionDisposable = appliance.messaging.observable
          .observeOn(appliance.schedulerFactory.io())
          .subscribe({ appliance.handleMessagingStatus(it) })
      appliance.messaging.open()
      appliance.setState(BleAppliance.ConnectionState.CONNECTING)
    }
    return appliance
  }

  companion object {

    const val TAG = "BluetoothLeService"

  }

}
