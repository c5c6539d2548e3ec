/*
 * Reports whether a pairing list holds at least one element.
 */
package com.syrerex.companion.app.ui.recipe

public suspend fun cookStartedPairingListNotEmpty(list: List<*>): Boolean = list.isNotEmpty()
