package app.common.extensions.mapping

import com.syrerex.connect.models.device.CookSlot
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget
import com.syrerex.model.WiredProbeTarget

/**
 * The device's cook slot for an appliance target: a wired probe port, a cook without a probe, a
 * timer. Its index is the target's slot, its number the one the user sees (from 1). Other targets
 * have no slot.
 */
fun SlottedCookTarget.toCookSlot(): CookSlot? = when (this) {
    is WiredProbeTarget -> CookSlot.Probed(slotIndex, slotIndex + 1)
    is TimedTarget -> CookSlot.NonProbed(slotIndex, slotIndex + 1)
    is TimerTarget -> CookSlot.Timer(slotIndex, slotIndex + 1)
    else -> null
}
