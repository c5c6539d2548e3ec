/*
 * An oven program that also implements the CookProgram interface.
 */
package com.zensaro.sdk.cloud.models

abstract class KnownOvenProgram : OvenProgram(), CookProgram
