/*
 * Three ways a local firmware update can be handled: the default way, a given file, or forcing up
 * to date.
 */
package com.syrerex.pairing

import dev.drewhamilton.poko.Poko

sealed class LocalOtaBehavior {
    data object Default : LocalOtaBehavior()

    @Poko
    class File(val file: java.io.File) : LocalOtaBehavior()
    data object ForceUpToDate : LocalOtaBehavior()
}
