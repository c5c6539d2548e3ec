/*
 * Holds only the shared logger that CancelIgnitionRequestCallback writes to.
 */
package com.syrerex.primitives

import org.lighthousegames.logging.logging

class CancelIgnitionRequestAction {


    companion object {
        val logger = logging()
    }
}
