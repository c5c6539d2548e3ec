/*
 * Implements CommonShapes with an empty body, keeping the interface's own values.
 */
package com.syrerex.common.theme

internal object WeberShapes : CommonShapes
