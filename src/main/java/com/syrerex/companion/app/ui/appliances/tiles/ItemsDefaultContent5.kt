package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.syrerex.model.TemperatureUnit

/** Grid item content for active appliances: one tile per model, shown in the given temperature unit. */
internal class ItemsDefaultContent5(private val items: List<ActiveApplianceTileModel>, private val temperatureUnit: TemperatureUnit, private val onFirst: Function1<Any?, Unit>, private val onSecond: Function1<Any?, Unit>) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    @Composable
    fun renderActiveTile(scope: LazyGridItemScope, index: Int) {
        val model = items[index]
        // Arguments are positional and must follow activeApplianceTile's parameter order; swapping
        // two of the same type, such as onFirst and onSecond, still compiles. temperatureUnit is
        // shared by every tile, not read from the model.
        activeApplianceTile(
            model.uuid, model.name, model.applianceModel, model.applianceInfo, model.batteryLevel, model.connectivity,
            model.cavityInfo, model.cookTargets, model.cloudConnStatus, model.fuelType, model.fuelPercent, model.charging,
            temperatureUnit, model.wifiStatus, model.cookMode, model.intensity, model.grillMode, model.isPortable,
            model.errors, model.linked, model.otaStatus, model.si, onFirst, onSecond
        )
    }

    /**
     * changed is forwarded unaltered, so the tile's skipping follows the flags the grid supplied.
     */
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // A composable lambda compiles to a function taking the composer and change flags as trailing arguments.
        val content: @Composable (LazyGridItemScope, Int) -> Unit = { itemScope, itemIndex -> renderActiveTile(itemScope, itemIndex) }
        @Suppress("UNCHECKED_CAST")
        (content as (LazyGridItemScope, Int, Composer, Int) -> Unit).invoke(scope, index, composer, changed)
    }
}
