/*
 * Extends Messenger with connect, disconnect and an observable stream of connection Status values.
 */
package com.zensaro.sdk.cloud.messaging

import io.reactivex.Observable

interface Messaging<InMessage, OutMessage> : Messenger<InMessage, OutMessage> {
    enum class Status {
        ONLINE, OFFLINE, READY, RECONNECTING, FAILED, IDLE
    }

    fun connect()
    fun disconnect()

    val connectionStatusObservable: Observable<Status>
}
