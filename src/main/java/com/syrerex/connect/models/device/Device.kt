/*
 * Models each connected device as one sealed hierarchy. The base class holds the shared observable
 * state: connection, properties, firmware versions, grilling state, capabilities, errors and cook
 * slots. Seven subclasses add per-model state through capability interfaces for battery, fuel
 * level, cavity temperature and controller version. Identity rests only on the pairing's device
 * ID, so equality and hashing ignore appearance and all state. The cook-slot lookups filter the
 * current value of one shared flow on every call and keep no cached result.
 */
package com.syrerex.connect.models.device

import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.models.device.BatteryDevice
import com.syrerex.connect.models.device.CavityTemperature
import com.syrerex.connect.models.device.CavityTemperatureDevice
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.ControllerVersionDevice
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.DeviceAppearance
import com.syrerex.connect.models.device.DeviceCapability
import com.syrerex.connect.models.device.DevicePairing
import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.device.FuelLevel
import com.syrerex.connect.models.device.FuelLevelDevice
import com.syrerex.connect.models.device.GrillingState
import com.syrerex.connect.models.device.HardwareError
import com.syrerex.connect.models.device.OtaEvent
import com.syrerex.connect.models.device.Property
import com.syrerex.connect.models.device.WifiState
import com.syrerex.connect.models.device.falconCavityTemperatureInputRangeCelsius
import com.syrerex.connect.models.device.falconCavityTemperatureInputRangeFahrenheit
import com.syrerex.connect.models.device.falconLiteCavityTemperatureInputRangeCelsius
import com.syrerex.connect.models.device.falconLiteCavityTemperatureInputRangeFahrenheit
import com.syrerex.connect.models.device.pulseCavityTemperatureInputRangeCelsius
import com.syrerex.connect.models.device.pulseCavityTemperatureInputRangeFahrenheit
import com.syrerex.connect.models.Temperature
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each state holder defaults to a fresh instance per device. Subclasses pass only pairing and
 * appearance, plus grillingState for SaberDevice, so every other base field keeps its default when
 * built through a subclass.
 */
sealed class Device(
    val pairing: DevicePairing,
    val appearance: DeviceAppearance,
    val state: Property<DeviceState> = Property(DeviceState.UNKNOWN),
    val connectionState: Property<ConnectionState> = Property(ConnectionState.Unknown),
    val properties: Property<DeviceProperties> = Property(DeviceProperties()),
    val wifiState: Property<WifiState?> = Property(null),
    val otaState: Property<OtaEvent?> = Property(null),
    val currentSoftwareVersion: Property<FirmwareVersion?> = Property(null),
    val availableSoftwareVersion: Property<FirmwareVersion?> = Property(null),
    val grillingState: Property<GrillingState> = Property(GrillingState.None),
    val supportedCapabilities: MutableStateFlow<List<DeviceCapability>> = MutableStateFlow(emptyList()),
    val hardwareErrors: MutableStateFlow<List<HardwareError>> = MutableStateFlow(emptyList()),
) {
    /**
     * Read once at construction. Both equals and hashCode rest on this value.
     */
    val deviceId: String = pairing.deviceId

    /**
     * Computed on first access from the runtime subclass. Because Device is sealed the when is
     * exhaustive, so a new subclass will not compile until it gets a branch here.
     */
    val deviceType by lazy {
        when (this) {
            is UnknownDevice -> DeviceType.UNKNOWN
            is SaberDevice -> DeviceType.SABER
            is FalconDevice -> DeviceType.FALCON
            is Pulse1000Device -> DeviceType.PULSE1000
            is Pulse2000Device -> DeviceType.PULSE2000
            is GenesisDevice -> DeviceType.GENESIS
            is SpiritDevice -> DeviceType.SPIRIT
        }
    }

    /**
     * Holds slots of all three kinds in one list. The probed, non-probed and timer views below
     * filter whatever list was last assigned here.
     */
    val cookSlots = MutableStateFlow<List<CookSlot>>(emptyList())

    /**
     * Two instances with the same ID are equal even across subclasses. For example, an
     * UnknownDevice and a FalconDevice both with ID "a" are equal, so sets and map keys treat them
     * as one device.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is Device -> false
        else -> deviceId == other.deviceId
    }

    /**
     * Yields null when no controller version is present or it is an empty string. For example,
     * "12" gives 12, while a string that is not a plain integer makes toInt throw
     * NumberFormatException.
     */
    val controllerVersion get() = properties.get().whiskeyControllerVersion?.takeIf { it.isNotEmpty() }?.toInt()
    /**
     * Reads the current firmware version; it is null while the holder still has its default.
     */
    val joslVersion get() = currentSoftwareVersion.get()

    /**
     * Slots carry two separate keys. The ByIndex lookups match index and the ByNumber ones match
     * number, each returning the first match in list order or null.
     */
    fun getNonProbedCookSlotByIndex(slotIndex: Int) = nonProbedCookSlots.find { it.index == slotIndex }
    fun getNonProbedCookSlotByNumber(probeNumber: Int) = nonProbedCookSlots.find { it.number == probeNumber }
    /**
     * Recomputed on every access, so two reads can differ if the list is replaced between them.
     */
    val nonProbedCookSlots get() = cookSlots.value.filterIsInstance<CookSlot.NonProbed>()

    fun getProbedCookSlotByIndex(slotIndex: Int) = probedCookSlots.find { it.index == slotIndex }
    fun getProbedCookSlotByNumber(probeNumber: Int) = probedCookSlots.find { it.number == probeNumber }
    /**
     * Holds only CookSlot.Probed entries; an empty or all-timer list gives an empty result.
     */
    val probedCookSlots get() = cookSlots.value.filterIsInstance<CookSlot.Probed>()

    fun getTimerCookSlotByIndex(slotIndex: Int) = timerCookSlots.find { it.index == slotIndex }
    fun getTimerCookSlotByNumber(probeNumber: Int) = timerCookSlots.find { it.number == probeNumber }
    /**
     * Holds only CookSlot.Timer entries. The lookups above take a parameter named probeNumber even
     * here.
     */
    val timerCookSlots get() = cookSlots.value.filterIsInstance<CookSlot.Timer>()

    /**
     * Hashes only deviceId, so it stays consistent with equals.
     */
    override fun hashCode(): Int = deviceId.hashCode()
    /**
     * Logs and string templates show the appearance display name, not the ID.
     */
    override fun toString(): String = appearance.displayName

    /**
     * Adds no capability interface and keeps every base default.
     */
    class UnknownDevice(
        pairing: DevicePairing,
        appearance: DeviceAppearance,
    ) : Device(pairing, appearance)

    /**
     * Starts grillingState as Active instead of None and adds a battery level that is null until
     * set.
     */
    class SaberDevice(
        pairing: DevicePairing,
        appearance: DeviceAppearance,
        override val batteryLevel: Property<Int?> = Property(null),
    ) : Device(pairing, appearance, grillingState = Property(GrillingState.Active)),
        BatteryDevice

    /**
     * The only subclass with controller versions. It uses the falcon input ranges and starts both
     * cavity readings as Unknown.
     */
    class FalconDevice(
        pairing: DevicePairing,
        appearance: DeviceAppearance,
        override val currentControllerVersion: Property<String?> = Property(null),
        override val availableControllerVersion: Property<String?> = Property(null),
        override val cavityTemperatures: Property<CavityTemperature> = Property(CavityTemperature(Temperature.Unknown, Temperature.Unknown)),
        override val cavityTemperatureRangeCelsius: ClosedFloatingPointRange<Double> = falconCavityTemperatureInputRangeCelsius,
        override val cavityTemperatureRangeFahrenheit: ClosedFloatingPointRange<Double> = falconCavityTemperatureInputRangeFahrenheit,
        override val fuelLevel: Property<FuelLevel> = Property(FuelLevel.Unknown),
    ) : Device(pairing, appearance),
        ControllerVersionDevice,
        CavityTemperatureDevice,
        FuelLevelDevice

    /**
     * Adds only cavity temperature, using the pulse ranges.
     */
    class Pulse1000Device(
        pairing: DevicePairing,
        appearance: DeviceAppearance,
        override val cavityTemperatures: Property<CavityTemperature> = Property(CavityTemperature(Temperature.Unknown, Temperature.Unknown)),
        override val cavityTemperatureRangeCelsius: ClosedFloatingPointRange<Double> = pulseCavityTemperatureInputRangeCelsius,
        override val cavityTemperatureRangeFahrenheit: ClosedFloatingPointRange<Double> = pulseCavityTemperatureInputRangeFahrenheit,
    ) : Device(pairing, appearance),
        CavityTemperatureDevice

    /**
     * Same shape and ranges as Pulse1000Device; the two differ only in deviceType.
     */
    class Pulse2000Device(
        pairing: DevicePairing,
        appearance: DeviceAppearance,
        override val cavityTemperatures: Property<CavityTemperature> = Property(CavityTemperature(Temperature.Unknown, Temperature.Unknown)),
        override val cavityTemperatureRangeCelsius: ClosedFloatingPointRange<Double> = pulseCavityTemperatureInputRangeCelsius,
        override val cavityTemperatureRangeFahrenheit: ClosedFloatingPointRange<Double> = pulseCavityTemperatureInputRangeFahrenheit,
    ) : Device(pairing, appearance),
        CavityTemperatureDevice

    /**
     * Uses the falconLite ranges and adds fuel and battery state alongside cavity temperature.
     */
    class GenesisDevice(
        pairing: DevicePairing,
        appearance: DeviceAppearance,
        override val cavityTemperatures: Property<CavityTemperature> = Property(CavityTemperature(Temperature.Unknown, Temperature.Unknown)),
        override val cavityTemperatureRangeCelsius: ClosedFloatingPointRange<Double> = falconLiteCavityTemperatureInputRangeCelsius,
        override val cavityTemperatureRangeFahrenheit: ClosedFloatingPointRange<Double> = falconLiteCavityTemperatureInputRangeFahrenheit,
        override val fuelLevel: Property<FuelLevel> = Property(FuelLevel.Unknown),
        override val batteryLevel: Property<Int?> = Property(null),
    ) : Device(pairing, appearance),
        CavityTemperatureDevice,
        FuelLevelDevice,
        BatteryDevice

    /**
     * Same shape and defaults as GenesisDevice; the two differ only in deviceType.
     */
    class SpiritDevice(
        pairing: DevicePairing,
        appearance: DeviceAppearance,
        override val cavityTemperatures: Property<CavityTemperature> = Property(CavityTemperature(Temperature.Unknown, Temperature.Unknown)),
        override val cavityTemperatureRangeCelsius: ClosedFloatingPointRange<Double> = falconLiteCavityTemperatureInputRangeCelsius,
        override val cavityTemperatureRangeFahrenheit: ClosedFloatingPointRange<Double> = falconLiteCavityTemperatureInputRangeFahrenheit,
        override val fuelLevel: Property<FuelLevel> = Property(FuelLevel.Unknown),
        override val batteryLevel: Property<Int?> = Property(null),
    ) : Device(pairing, appearance),
        CavityTemperatureDevice,
        FuelLevelDevice,
        BatteryDevice
}
