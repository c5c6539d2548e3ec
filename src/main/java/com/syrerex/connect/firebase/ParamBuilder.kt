package com.syrerex.connect.firebase

/**
 * One event parameter: its key and its value. name and label are the key under the other names
 * the event builders use.
 */
class ParamBuilder {

    var key: String? = null

    var name: String?
        get() = key
        set(value) {
            key = value
        }

    var label: String?
        get() = key
        set(value) {
            key = value
        }

    var value: Any? = null
}
