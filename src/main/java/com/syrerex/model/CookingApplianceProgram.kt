/*
 * Sealed ApplianceProgram branch; only this package and module may subclass it.
 */
package com.syrerex.model

sealed class CookingApplianceProgram : ApplianceProgram()
