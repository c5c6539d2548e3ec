/*
 * Defines a UUID constant that is visible throughout the module but not outside it.
 */
package com.syrerex.model

import java.util.UUID

internal val nilUuid: UUID = UUID(0L, 0L)
