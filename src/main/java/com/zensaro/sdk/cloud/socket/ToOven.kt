/*
 * Singleton object with no members or state of its own.
 */
package com.zensaro.sdk.cloud.socket

object ToOven
