/*
 * Loads the native library on first access and exposes its builder call.
 */
package com.zensaro.rustlib

object RustInterface {
  init {
    System.loadLibrary("appliance_companion_sdk")
  }

  external fun createPrimitiveBuilder(): Int
}
