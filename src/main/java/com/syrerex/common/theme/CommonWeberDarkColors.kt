/*
 * Single dark palette that keeps every WeberDarkColors default unchanged.
 */
package com.syrerex.common.theme

object CommonWeberDarkColors : WeberDarkColors
