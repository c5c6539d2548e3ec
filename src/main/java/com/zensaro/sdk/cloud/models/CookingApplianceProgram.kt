/*
 * Sealed base for cooking programs, extended by Galaxy and oven programs.
 */
package com.zensaro.sdk.cloud.models

sealed class CookingApplianceProgram : ApplianceProgram()
