/*
 * Base class for state providers. Subclasses push Boolean states into stateSubject and supply
 * register and unregister hooks, and withSubscriptionCallbacks wraps these into
 * networkStateObservable.
 */
package com.zensaro.sdk.cloud.framework

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import shared.util.common.extensions.withSubscriptionCallbacks

abstract class BaseNetworkStateProvider : NetworkStateProvider {

    protected val stateSubject: PublishSubject<Boolean> = PublishSubject.create()

    final override val networkStateObservable: Observable<Boolean> =
        stateSubject.withSubscriptionCallbacks(::registerListener, ::unregisterListener)

    abstract fun registerListener()

    abstract fun unregisterListener()
}
