package com.instabug.library.model.session

/** A session started or finished. */
enum class SessionState {
    START,
    FINISH,
}
