/*
 * Base type for programs that are both an OvenProgram and a CookProgram.
 */
package com.zensaro.model

abstract class KnownOvenProgram : OvenProgram(), CookProgram
