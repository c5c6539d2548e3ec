package app.shared.core.models.conditions

import app.shared.core.models.AppVersion
import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.models.device.DeviceType
import java.util.Date

/**
 * A condition under which a what's-new notification is shown. Version and date ranges include both
 * ends; a condition on the device is not met without a device.
 */
interface Condition {
    fun isMet(): Boolean
}

data class ApplianceTypeCondition(val deviceType: DeviceType?, val applianceType: DeviceType) : Condition {
    override fun isMet() = deviceType == applianceType
}

data class AppVersionCondition(val currentAppVersion: AppVersion, val start: AppVersion, val end: AppVersion) : Condition {
    override fun isMet() = currentAppVersion.isAtLeast(start) && end.isAtLeast(currentAppVersion)
}

data class JoslVersionCondition(val firmwareVersion: FirmwareVersion?, val start: FirmwareVersion, val end: FirmwareVersion) : Condition {
    override fun isMet() = firmwareVersion != null && firmwareVersion in start..end
}

data class DateRangeCondition(val start: Date, val end: Date) : Condition {
    override fun isMet() = Date() in start..end
}

data class ControllerVersionCondition(
    val currentDeviceControllerVersion: Int?,
    val startControllerVersion: Int,
    val endControllerVersion: Int,
) : Condition {
    override fun isMet() = currentDeviceControllerVersion != null &&
        currentDeviceControllerVersion in startControllerVersion..endControllerVersion
}

data class SupportedCountriesCondition(val country: String, val supportedCountries: List<String>) : Condition {
    override fun isMet() = country in supportedCountries
}

/** How a [CompositeCondition] joins its two conditions. */
interface ConditionOperator {
    fun join(first: Boolean, second: Boolean): Boolean
}

class AndCondition : ConditionOperator {
    override fun join(first: Boolean, second: Boolean) = first && second
}

class OrCondition : ConditionOperator {
    override fun join(first: Boolean, second: Boolean) = first || second
}

data class CompositeCondition(
    val firstCondition: Condition,
    val secondCondition: Condition,
    val operator: ConditionOperator,
) : Condition {
    override fun isMet() = operator.join(firstCondition.isMet(), secondCondition.isMet())
}
