/*
 * Passes limit and power-save events into one PowerSaveModel, so through this callback the record
 * limit only ever tightens and power-save mode is only ever switched on.
 */
package monitor.session

import apm.model.PowerSaveModel
import apm.power.BroadcastEvent
import kotlin.math.min

class PowerManagementCallbackImpl(private val model: PowerSaveModel) : BroadcastEvent {

    /**
     * Example: stored 50 and incoming 80 keeps 50; stored -1 takes 80.
     */
    override fun setRecordLimit(rlFlowsLimit: Int) {
        // -1 means no limit has been set yet
        model.setRecordLimit(
            if (model.getRecordLimit() != -1)
                min(rlFlowsLimit, model.getRecordLimit())
            else
                rlFlowsLimit
        )
    }

    override fun setPowerSaveMode(powerSaveMode: Boolean) {
        // A false argument does nothing.
        if (powerSaveMode) {
            model.setPowerSaveMode(true)
        }
    }
}
