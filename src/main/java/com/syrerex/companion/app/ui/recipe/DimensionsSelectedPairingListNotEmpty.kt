/*
 * Returns true once a pairing list holds at least one element.
 */
package com.syrerex.companion.app.ui.recipe

public suspend fun dimensionsSelectedPairingListNotEmpty(list: List<*>): Boolean = list.isNotEmpty()
