/*
 * Collects Subscription2 instances in a concurrent set. Disposing the composite disposes each
 * collected instance and then empties the set, so it can be filled again.
 */
package app.disposables

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class CompositeDisposable : Subscription2 {
    private val disposables = Collections.newSetFromMap(ConcurrentHashMap<Subscription2, Boolean>())

    fun add(disposable: Subscription2) {
        disposables.add(disposable)
    }

    fun disposeAll() {
        for (d in disposables) {
            d.dispose()
        }
        disposables.clear()
    }

    override fun dispose() {
        disposeAll()
    }
}
