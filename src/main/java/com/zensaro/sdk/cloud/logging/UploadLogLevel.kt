package com.zensaro.sdk.cloud.logging

/** A log level identified by its name. */
interface UploadLogLevel {
    /** The name of the log level. */
    val levelName: String
}
