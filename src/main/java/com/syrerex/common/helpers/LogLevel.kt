/*
 * Names five log levels; their ordinals follow the order declared here.
 */
package com.syrerex.common.helpers

enum class LogLevel {
    ERROR, DEBUG, WARNING, INFO, VERBOSE
}
