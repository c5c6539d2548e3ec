/*
 * Models each stage a cook program run can be in, from unloaded through executing, waiting,
 * suspended and finished. Every variant except the three singleton objects carries a program
 * counter, and the waiting variants also carry a timer duration or a temperature target.
 * getStateName maps each variant to a StateName constant.
 */
package com.syrerex.sdk.cloud.cookengine.model

sealed class ProgramState {
    data object Unloaded : ProgramState()
    data object Loaded : ProgramState()

    data class Executing(override val pc: Int) : ProgramState()
    data class AwaitingUserConfirmation(override val pc: Int) : ProgramState()
    data class AwaitingTimer(
        override val pc: Int,
        private val durationMilliseconds: Long
    ) : ProgramState()

    data class AwaitingProbeTemp(
        override val pc: Int,
        val target: TemperatureTargetStep
    ) : ProgramState()

    data class MonitorProbeTemp(
        override val pc: Int,
        val target: TemperatureTargetStep
    ) : ProgramState()

    data class MonitorResetProbeTemp(
        override val pc: Int,
        val target: TemperatureTargetStep
    ) : ProgramState()

    data class AwaitingCavityTemp(
        override val pc: Int,
        private val target: TemperatureTargetStep
    ) : ProgramState()

    data class Suspended(override val pc: Int) : ProgramState()

    data class Finished(override val pc: Int) : ProgramState()
    data object Exception : ProgramState()

    /**
     * Maps to StateName.Restore, not a constant with the class's own name.
     */
    data class RestoreState(override val pc: Int) : ProgramState()

    enum class StateName(private val description: String) {
        Unloaded("unloaded"),
        Loaded("loaded"),
        Executing("executing"),
        AwaitingUserConfirmation("awaiting_user_confirmation"),
        AwaitingTimer("awaiting_timer"),
        AwaitingProbeTemp("awaiting_probe_temp"),
        MonitorProbeTemp("monitor_probe_temp"),
        MonitorResetProbeTemp("monitor_reset_probe_temp"),
        AwaitingCavityTemp("awaiting_cavity_temp"),
        Suspended("suspended"),
        Finished("finished"),
        Exception("exception"),
        Restore("restore")
    }

    /**
     * Because ProgramState is sealed, this when is exhaustive without an else, so adding a variant
     * breaks compilation until it is mapped here.
     */
    fun getStateName(): StateName = when (this) {
        is Unloaded -> StateName.Unloaded
        is Loaded -> StateName.Loaded
        is Executing -> StateName.Executing
        is AwaitingUserConfirmation -> StateName.AwaitingUserConfirmation
        is AwaitingTimer -> StateName.AwaitingTimer
        is AwaitingProbeTemp -> StateName.AwaitingProbeTemp
        is AwaitingCavityTemp -> StateName.AwaitingCavityTemp
        is Suspended -> StateName.Suspended
        is Finished -> StateName.Finished
        is Exception -> StateName.Exception
        is MonitorProbeTemp -> StateName.MonitorProbeTemp
        is MonitorResetProbeTemp -> StateName.MonitorResetProbeTemp
        is RestoreState -> StateName.Restore
    }

    /**
     * Every data class variant overrides this with its constructor pc, so this getter runs only
     * for Unloaded, Loaded and Exception, which fall to else and return null.
     */
    open val pc: Int?
        get() = when (this) {
            is Executing -> this.pc
            is AwaitingUserConfirmation -> this.pc
            is AwaitingTimer -> this.pc
            is AwaitingProbeTemp -> this.pc
            is AwaitingCavityTemp -> this.pc
            is Suspended -> this.pc
            is Finished -> this.pc
            else -> null
        }

    /**
     * For example, Loaded gives false, while Suspended(3) and MonitorResetProbeTemp(5, target)
     * give true.
     */
    val hasPc: Boolean
        get() = pc != null
}
