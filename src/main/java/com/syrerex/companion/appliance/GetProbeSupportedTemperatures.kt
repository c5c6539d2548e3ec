/*
 * Publishes the probe temperature limits for one appliance in the user's chosen unit. The result
 * is recomputed whenever the unit setting, the paired-appliance list or the appliance's
 * capabilities emit, and combine waits until all three have emitted once. Minimum and maximum come
 * from the capability spec for the selected probe slot when one is found. Otherwise fixed values
 * are used, and the maximum is looked up by appliance model in maxTemperatureFor.
 */
package com.syrerex.companion.appliance

import org.lighthousegames.logging.logging
import com.syrerex.DisplayTemperature
import com.syrerex.appliance.ApplianceModel
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.appliance.fromModel
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.syrerex.companion.repositories.CompanionSettingsRepository
import com.syrerex.model.CookTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TemperatureUnitHelper
import com.syrerex.util.findTemperatureSpec
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetProbeSupportedTemperatures(
  private val temperatureUnitHelper: TemperatureUnitHelper,
  private val companionSettingsRepository: CompanionSettingsRepository,
  private val getApplianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
  private val getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
) {

  operator fun invoke(
    applianceId: String,
    userSelection: CookTarget?
  ): Flow<ProbeSupportedTemperature> = combine(
    companionSettingsRepository.observeTemperatureUnit(temperatureUnitHelper.defaultUnit()),
    getDisplayablePairedAppliancesUseCase.displayablePairedAppliances,
    getApplianceCapabilitiesUseCase(applianceId),
  ) { unit, displayablePairedAppliances, capabilities ->
    val pairedAppliance = displayablePairedAppliances
      .firstOrNull { it.pairing.id == applianceId }
    // An appliance that is absent from the paired list, or has no model, falls to Unknown. It then
    // gets the F_220 maximum when no capability spec is found.
    val modelType = pairedAppliance
      ?.pairing?.model?.fromModel()
      ?: ApplianceModel.Unknown

    // Only a ProbeTarget carries a slot index; any other CookTarget, or no selection at all,
    // passes null to findTemperatureSpec.
    val probeTarget = userSelection as? ProbeTarget

    // probeSpec is null when there are no capabilities, when there is no probe spec list, or when
    // findTemperatureSpec returns null. In each of these cases both limits fall back to fixed
    // values.
    val probeSpec = capabilities?.probeTemperatureSpecs?.findTemperatureSpec(probeTarget?.slotIndex)

    // Spec limits are in deci-Celsius, converted to the user's unit and rounded to an Int.
    val probeMin = probeSpec?.let {
      // For example, a minDc of 600 is 60.0 °C, which becomes 60 in Celsius or 140 in Fahrenheit.
      Temperature.toRoundedInt(
        Temperature.fromDeciCelsius(it.minDc.toInt()),
        unit
      )
    }
    // Both limits come from the same spec, so they either both come from capabilities or both fall
    // back.
    val probeMax = probeSpec?.let {
      Temperature.toRoundedInt(
        Temperature.fromDeciCelsius(it.maxDc.toInt()),
        unit
      )
    }

    logger.debug {
      "capability provided min temperature $probeMin, max temperature: $probeMax in temperature unit: $unit:"
    }


    // Capability limits take priority, and the model table is only a fallback for the maximum. The
    // default temperature and default range are fixed and do not depend on the model or the
    // capabilities.
    ProbeSupportedTemperature(
      minTemperature = probeMin ?: DisplayTemperature.Value.F_060.valueIn(unit),
      maxTemperature = probeMax ?: maxTemperatureFor(modelType, unit),
      defaultTemperature = DisplayTemperature.Value.F_165.valueIn(unit),
      defaultTemperatureRangeMin = DisplayTemperature.Value.F_300.valueIn(unit),
      defaultTemperatureRangeMax = DisplayTemperature.Value.F_400.valueIn(unit),
    )
  }

  /**
   * This when is used as an expression with no else branch, so every ApplianceModel subtype must
   * be listed here. Adding a new model type stops compilation until it is placed in one of these
   * groups.
   */
  private fun maxTemperatureFor(
    modelType: ApplianceModel,
    unit: TemperatureUnit
  ): Int = when (modelType) {
    is ApplianceModel.Grill.ConnectHub,
    is ApplianceModel.Grill.Storm -> DisplayTemperature.Value.F_570.valueIn(unit)

    is ApplianceModel.Portable.Wasp,
    is ApplianceModel.Portable.Batwoman -> DisplayTemperature.Value.F_790.valueIn(unit)

    is ApplianceModel.Grill.Genesis,
    is ApplianceModel.Grill.Pulse.TwoThousand,
    is ApplianceModel.Grill.Pulse.OneThousand,
    is ApplianceModel.Grill.SmokeFire,
    is ApplianceModel.Grill.Spirit,
    is ApplianceModel.Grill.Gimlet,
    is ApplianceModel.Grill.Martini,
    is ApplianceModel.Grill.Lumin,
    is ApplianceModel.Grill.GreenDay,
    is ApplianceModel.Grill.Model2,
    is ApplianceModel.Grill.Model3,
    is ApplianceModel.Grill.Snorkel,
    is ApplianceModel.Grill.Take5,
    is ApplianceModel.Grill.GoldenDollar.GenesisSmart,
    is ApplianceModel.Grill.GoldenDollar.WeberQSmart,
    is ApplianceModel.Grill.GoldenDollar.SpiritSmart,
    ApplianceModel.Unknown -> DisplayTemperature.Value.F_220.valueIn(unit)
  }

  companion object {
    private val logger = logging()
  }
}
