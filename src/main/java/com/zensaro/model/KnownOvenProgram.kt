package com.zensaro.model
import com.syrerex.model.CookProgram

/**
 * OvenProgram is sealed, so subclasses must be in this package and module.
 */
abstract class KnownOvenProgram : OvenProgram(), CookProgram
