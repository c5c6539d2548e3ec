/*
 * Exposes a stream of Boolean availability changes along with the current availability.
 */
package com.zensaro.sdk.cloud.framework

import io.reactivex.Observable

interface NetworkStateProvider {
    val networkStateObservable: Observable<Boolean>
    val isAvailable: Boolean
}
