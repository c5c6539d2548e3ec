/*
 * Gives Config implementations defaults: isEnabled false, logLevel VERBOSE.
 */
package com.syrerex.config

abstract class BaseConfig : Config {

    override val isEnabled: Boolean = false

    open override val logLevel: Config.LogLevel
        get() = Config.LogLevel.VERBOSE
}
