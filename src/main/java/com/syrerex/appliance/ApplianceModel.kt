/*
 * Closed hierarchy of appliance models in which every model is a singleton object under Grill,
 * Portable or Unknown. GoldenDollar and Pulse are nested families inside Grill. The is-queries are
 * plain type checks, and toModel maps each object to one constant of
 * com.syrerex.model.ApplianceModel. Because the hierarchy is sealed, the when has no else branch,
 * so a new object fails compilation until it gets a mapping.
 */
package com.syrerex.appliance

sealed class ApplianceModel {
    /**
     * Each check matches a single object, except isPortable, which is true for both Wasp and
     * Batwoman.
     */
    fun isMartini() = this is Grill.Martini
    fun isPortable() = this is Portable
    fun isConnectHub() = this is Grill.ConnectHub

    /** Product registration is for grills: portable probes and unknown models are left out. */
    val isExcludedFromRegistration: Boolean get() = this is Portable || this is Unknown

    /**
     * Each object yields one constant, but the mapping is not a full inverse of fromModel:
     * DIGITAL_KEYCHAIN_MARVEL_SPIRIT becomes Spirit there and then SPIRIT here, so the keychain
     * value is lost.
     */
    fun toModel(): com.syrerex.model.ApplianceModel = when (this) {
        is Grill.SmokeFire -> com.syrerex.model.ApplianceModel.FALCON
        is Grill.Genesis -> com.syrerex.model.ApplianceModel.GENESIS
        is Grill.GoldenDollar.GenesisSmart -> com.syrerex.model.ApplianceModel.GD_GENESIS_SMART
        is Grill.GoldenDollar.SpiritSmart -> com.syrerex.model.ApplianceModel.GD_SPIRIT_SMART
        is Grill.GoldenDollar.WeberQSmart -> com.syrerex.model.ApplianceModel.GD_WEBERQ_SMART
        is Grill.Pulse.OneThousand -> com.syrerex.model.ApplianceModel.PULSE_1000
        is Grill.Pulse.TwoThousand -> com.syrerex.model.ApplianceModel.PULSE_2000
        is Grill.ConnectHub -> com.syrerex.model.ApplianceModel.SABER
        is Grill.Spirit -> com.syrerex.model.ApplianceModel.SPIRIT
        is Grill.Martini -> com.syrerex.model.ApplianceModel.SMART_VALVE
        is Grill.Gimlet -> com.syrerex.model.ApplianceModel.JOURNEY
        is Unknown -> com.syrerex.model.ApplianceModel.UNKNOWN
        is Portable.Wasp -> com.syrerex.model.ApplianceModel.WASP
        is Portable.Batwoman -> com.syrerex.model.ApplianceModel.BATWOMAN
        is Grill.Lumin -> com.syrerex.model.ApplianceModel.LUMIN
        is Grill.Model2 -> com.syrerex.model.ApplianceModel.MODEL_2
        is Grill.Model3 -> com.syrerex.model.ApplianceModel.MODEL_3
        is Grill.GreenDay -> com.syrerex.model.ApplianceModel.GREEN_DAY
        is Grill.Snorkel -> com.syrerex.model.ApplianceModel.SNORKEL
        is Grill.Storm -> com.syrerex.model.ApplianceModel.STORM
        is Grill.Take5 -> com.syrerex.model.ApplianceModel.TAKE_5
    }

    sealed class Grill : ApplianceModel() {
        object Martini : Grill()
        object Spirit : Grill()
        object Genesis : Grill()
        object SmokeFire : Grill()
        object ConnectHub : Grill()
        object Lumin : Grill()
        object Gimlet : Grill()
        object Model2 : Grill()
        object Model3 : Grill()
        object GreenDay : Grill()
        object Snorkel : Grill()
        object Storm : Grill()
        object Take5 : Grill()
        /**
         * GoldenDollar and Pulse objects are still Grill, so a check like "is Grill" matches them
         * as well.
         */
        sealed class GoldenDollar: Grill() {
            object WeberQSmart: GoldenDollar()
            object SpiritSmart: GoldenDollar()
            object GenesisSmart: GoldenDollar()
        }
        sealed class Pulse: Grill() {
            object OneThousand: Pulse()
            object TwoThousand: Pulse()
        }
    }

    sealed class Portable : ApplianceModel() {
        object Wasp : Portable()
        object Batwoman : Portable()
    }


    /**
     * Unknown is neither Grill nor Portable, so isExcludedFromRegistration has to name it
     * separately.
     */
    object Unknown : ApplianceModel()

    /**
     * An empty companion that lets other code declare extensions called as ApplianceModel.name.
     */
    companion object {}

    /**
     * Prints only the innermost class name, so Pulse.OneThousand shows as "OneThousand".
     */
    override fun toString(): String {
        return this::class.java.simpleName
    }

}
