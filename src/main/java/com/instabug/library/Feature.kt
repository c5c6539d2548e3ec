package com.instabug.library

/** The SDK's features and whether each is on. */
class Feature private constructor() {
    enum class State {
        ENABLED,
        DISABLED,
    }
}
