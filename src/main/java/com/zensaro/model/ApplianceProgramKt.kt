/*
 * Defines a package-level UUID whose two halves are both zero.
 */
package com.zensaro.model

import java.util.UUID

val nilId = UUID(0, 0)
