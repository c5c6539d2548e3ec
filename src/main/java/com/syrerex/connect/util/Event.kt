package com.syrerex.connect.util

/**
 * A value that is to be handled once, such as a navigation request sent through LiveData: a
 * second observer, or the same one after a configuration change, sees it as handled.
 */
open class Event<out T>(private val value: T) {

    var hasBeenHandled = false
        private set

    /** The value the first time it is asked for, null after that. */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else {
            hasBeenHandled = true
            value
        }

    /** The value, whether or not it has been handled. */
    val content: T get() = value
}
