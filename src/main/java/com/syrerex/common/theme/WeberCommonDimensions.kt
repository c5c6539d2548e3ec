/*
 * Implements CommonDimensions with an empty body, keeping the interface's own values.
 */
package com.syrerex.common.theme

object WeberCommonDimensions : CommonDimensions
