package com.syrerex.primitives

import com.evvatix.logging.logging

class CancelIgnitionRequestAction {


    companion object {
        /**
         * Shared by CancelIgnitionRequestCallback for its log lines.
         */
        val logger = logging()
    }
}
