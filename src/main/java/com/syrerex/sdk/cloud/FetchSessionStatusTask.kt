/*
 * Has the controller fetch session status, suspending until the call returns.
 */
package com.syrerex.sdk.cloud

internal class FetchSessionStatusTask(private val controller: SiLabsApplianceController) {

    suspend fun run() {
        controller.fetchSessionStatus()
    }
}
