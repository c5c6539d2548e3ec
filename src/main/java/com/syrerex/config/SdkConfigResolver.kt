package com.syrerex.config

/**
 * Gives the SDK configuration (environment and its service addresses) the app runs against.
 */
interface SdkConfigResolver {
    fun getConfig(): SdkConfig
}
