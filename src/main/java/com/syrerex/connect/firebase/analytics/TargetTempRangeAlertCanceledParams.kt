/*
 * Adds five parameters to the canceled range-alert event, in order: device type, upper bound,
 * lower bound, probe number and probe temperature. Each parameter object gets this instance and
 * reaches the event's fields through outer.outer.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class TargetTempRangeAlertCanceledParams(val outer: TargetTempRangeAlertCanceledEvent) : (PARAMS) -> Unit {

    override fun invoke(params: PARAMS) {
        with(params) {
            param(TargetTempRangeAlertCanceledDeviceTypeParam(this@TargetTempRangeAlertCanceledParams))
            param(TargetTempRangeAlertCanceledRangeAboveParam(this@TargetTempRangeAlertCanceledParams))
            param(TargetTempRangeAlertCanceledRangeBelowParam(this@TargetTempRangeAlertCanceledParams))
            param(TargetTempRangeAlertCanceledProbeNumberParam(this@TargetTempRangeAlertCanceledParams))
            param(TargetTempRangeAlertCanceledProbeTempParam(this@TargetTempRangeAlertCanceledParams))
        }
    }
}
