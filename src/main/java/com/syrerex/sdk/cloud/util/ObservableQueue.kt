/*
 * Keeps elements in an ArrayList and owns a PublishSubject of Event values. Each event carries its
 * queue, so one subscriber can watch several queues and tell them apart.
 */
package com.syrerex.sdk.cloud.util

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * [ObservableQueue] wraps an [ArrayList] internally.
 */
class ObservableQueue<T> {

    sealed class Event<T> {
        data class HeadChanged<T>(
            val queue: ObservableQueue<T>,
            val head: T?
        ) : Event<T>()

        data class ElementRemoved<T>(
            val queue: ObservableQueue<T>,
            val removed: T,
        ) : Event<T>()
    }

    /**
     * PublishSubject replays nothing, so subscribers see only events emitted after they subscribe.
     */
    private val subject = PublishSubject.create<Event<T>>()
    private val elements = ArrayList<T>()


    override fun toString(): String {
        return elements.toString()
    }
}
