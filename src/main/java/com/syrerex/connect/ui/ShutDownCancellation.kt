/*
 * Function object that, when invoked, reports a declined shut-down to the command handler.
 */
package com.syrerex.connect.ui

import com.syrerex.connect.util.CommandHandler

class ShutDownCancellation(
    private val handler: CommandHandler,
    private val retry: ShutDownRetryDialog
) : () -> Unit {
    override fun invoke() = handler.onShutDownCancelled()
}
