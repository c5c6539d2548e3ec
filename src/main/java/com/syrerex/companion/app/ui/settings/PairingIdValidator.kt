/*
 * Accepts any non-empty id, including ids made only of whitespace.
 */
package com.syrerex.companion.app.ui.settings

internal class PairingIdValidator {
    suspend operator fun invoke(id: String): Boolean = id.isNotEmpty()
}
