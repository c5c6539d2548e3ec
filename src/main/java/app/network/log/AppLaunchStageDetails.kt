/*
 * Records one launch stage's timing and screen; duration is end minus start micros, zero while
 * both are unset.
 */
package app.network.log

data class AppLaunchStageDetails(
    var stageStartTimeStampMicro: Long = 0,
    var stageStartTimeMicro: Long = 0,
    var stageEndTimeMicro: Long = 0,
    var stageScreenName: String? = null
) {
    val stageDurationMicro: Long get() = stageEndTimeMicro - stageStartTimeMicro
}
