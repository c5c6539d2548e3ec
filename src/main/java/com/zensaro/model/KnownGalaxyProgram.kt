package com.zensaro.model
import com.syrerex.model.CookProgram

/**
 * Combines the GalaxyProgram base with the CookProgram contract for subclasses.
 */
abstract class KnownGalaxyProgram : GalaxyProgram(), CookProgram
