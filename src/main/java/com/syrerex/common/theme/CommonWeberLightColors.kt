/*
 * Single light palette that keeps every WeberLightColors default unchanged.
 */
package com.syrerex.common.theme

object CommonWeberLightColors : WeberLightColors
