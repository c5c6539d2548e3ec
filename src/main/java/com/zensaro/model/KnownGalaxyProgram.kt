/*
 * Base type for programs that are both a GalaxyProgram and a CookProgram.
 */
package com.zensaro.model

abstract class KnownGalaxyProgram : GalaxyProgram(), CookProgram
