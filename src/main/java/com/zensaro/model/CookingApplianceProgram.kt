/*
 * Sealed ApplianceProgram subtype for cooking programs, which GalaxyProgram extends.
 */
package com.zensaro.model

sealed class CookingApplianceProgram : ApplianceProgram()
