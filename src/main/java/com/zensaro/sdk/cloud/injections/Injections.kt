/*
 * Declares an empty singleton object that holds no members or state.
 */
package com.zensaro.sdk.cloud.injections

object Injections
