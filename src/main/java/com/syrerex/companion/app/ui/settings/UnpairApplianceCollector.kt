/*
 * Handles each result emitted by an unpair flow: true logs success and calls onSuccess, while
 * false logs the failure and shows a long toast with the disconnect_failed string.
 */
package com.syrerex.companion.app.ui.settings

import android.content.Context
import android.widget.Toast
import com.syrerex.connect.R
import kotlinx.coroutines.flow.FlowCollector

internal class UnpairApplianceCollector(
    private val onSuccess: () -> Unit,
    private val context: Context
) : FlowCollector<Boolean> {
    override suspend fun emit(
        value: Boolean
    ) {
        if (value) {
            logger.info { "Successful disconnect" }
            onSuccess()
        } else {
            logger.info { "Failure to disconnect" }
            Toast.makeText(context, context.getString(R.string.disconnect_failed), Toast.LENGTH_LONG)
                .show()
        }
    }
}
