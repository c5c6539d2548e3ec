/*
 * Models each known appliance as a sealed hierarchy of singleton objects, split into grills, ovens
 * and an unknown case, each carrying a platform string. toModel maps each object back to one
 * constant of the separate com.zensaro.model.ApplianceModel enum, and the is-checks test
 * membership by subtype. Platform strings are shared: four gas grills report the same value, so
 * platform alone does not identify a model.
 */
package com.zensaro.appliance

import com.zensaro.model.ApplianceModel.DRAGON
import com.zensaro.model.ApplianceModel.FALCON
import com.zensaro.model.ApplianceModel.GENESIS
import com.zensaro.model.ApplianceModel.GIMLET
import com.zensaro.model.ApplianceModel.MARTINI
import com.zensaro.model.ApplianceModel.MEERKAT
import com.zensaro.model.ApplianceModel.PENGUIN
import com.zensaro.model.ApplianceModel.PULSE_1000
import com.zensaro.model.ApplianceModel.PULSE_2000
import com.zensaro.model.ApplianceModel.SABER
import com.zensaro.model.ApplianceModel.SPIRIT
import com.zensaro.model.ApplianceModel.UNKNOWN

public sealed class ApplianceModel {
    public abstract val platform: String

    /**
     * The when is exhaustive over the sealed hierarchy, so a new subtype without a branch fails to
     * compile; the two Pulse objects are matched one by one because they map to different
     * constants.
     */
    public fun toModel(): com.zensaro.model.ApplianceModel = when (this) {
        is Grill.SmokeFire -> FALCON
        is Grill.Genesis -> GENESIS
        is Grill.Pulse.OneThousand -> PULSE_1000
        is Grill.Pulse.TwoThousand -> PULSE_2000
        is Grill.ConnectHub -> SABER
        is Grill.Spirit -> SPIRIT
        is Grill.Martini -> MARTINI
        is Grill.Gimlet -> GIMLET
        is Oven.Dragon -> DRAGON
        is Oven.Meerkat -> MEERKAT
        is Oven.Penguin -> PENGUIN
        is Unknown -> UNKNOWN
    }

    public fun isGrill(): Boolean = this is Grill

    public fun isMartini(): Boolean = this is Grill.Martini

    public fun isOven(): Boolean = this is Oven

    public fun isConnectHub(): Boolean = this is Grill.ConnectHub

    public object Unknown : ApplianceModel() {
        /**
         * Unknown reports an empty string rather than null, so platform is non-null for every
         * subtype.
         */
        override val platform: String = EmptyPlatform

        private const val EmptyPlatform = ""
    }

    public sealed class Grill(override val platform: String) : ApplianceModel() {
        public object SmokeFire : Grill(Platform.Falcon)
        public object Genesis : Grill(Platform.GasGrills)
        public object Spirit : Grill(Platform.GasGrills)
        public object Martini : Grill(Platform.GasGrills)
        public object Gimlet : Grill(Platform.GasGrills)

        /**
         * Pulse passes its platform up to Grill once, so both Pulse objects report the same value:
         * OneThousand.platform and TwoThousand.platform are both pulse.
         */
        public sealed class Pulse : Grill(Platform.Pulse) {
            public object OneThousand : Pulse()
            public object TwoThousand : Pulse()
        }

        public object ConnectHub : Grill(Platform.Saber)
    }

    public sealed class Oven(override val platform: String) : ApplianceModel() {
        public object Dragon : Oven(Platform.Dragon)
        public object Meerkat : Oven(Platform.Meerkat)
        public object Penguin : Oven(Platform.Penguin)
    }

    /**
     * Being private, these strings reach callers only through platform.
     */
    private object Platform {
        const val Dragon = "dragon"
        const val Falcon = "falcon"
        const val GasGrills = "gas-grills"
        const val Meerkat = "meerkat"
        const val Penguin = "penguin"
        const val Pulse = "pulse"
        const val Saber = "saber"
    }
}
