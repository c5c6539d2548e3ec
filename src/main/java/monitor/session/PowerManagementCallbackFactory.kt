/*
 * Wraps each PowerSaveModel in a new PowerManagementCallbackImpl, so apply and
 * createPowerManagementCallback give the same kind of object.
 */
package monitor.session

import apm.model.PowerSaveModel
import apm.power.BroadcastEvent
import functional.Transformer

class PowerManagementCallbackFactory : Transformer<PowerSaveModel, BroadcastEvent> {
    override fun apply(input: PowerSaveModel): BroadcastEvent {
        return createPowerManagementCallback(input)
    }

    fun createPowerManagementCallback(type: PowerSaveModel): PowerManagementCallbackImpl {
        return PowerManagementCallbackImpl(type)
    }
}
