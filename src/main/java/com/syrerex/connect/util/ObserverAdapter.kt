package com.syrerex.connect.util

import androidx.lifecycle.Observer

/**
 * Observes a LiveData of [Event]s and passes each event's value on once.
 */
class ObserverAdapter<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
