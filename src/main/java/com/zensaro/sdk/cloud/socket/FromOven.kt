/*
 * Declares a memberless singleton, so every reference points to one instance.
 */
package com.zensaro.sdk.cloud.socket

object FromOven
