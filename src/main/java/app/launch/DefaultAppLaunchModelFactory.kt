/*
 * Builds the AppLaunchModel for one screen launch from the stage timings held in
 * AppLaunchDataRepository. createModel copies the stage map, requires an ACTIVITY_START entry, and
 * dispatches on the launch type string to a fill method. Each fill method sets a start timestamp
 * and duration from a pair of stages and adds string fields. The field builders nest: start fields
 * are the base, activity-creation fields extend them, and app-creation fields extend those, so a
 * cold model carries all three groups.
 */
package app.launch

import apm.model.AppLaunchModel
import app.network.log.AppLaunchStageDetails
import app.network.log.LaunchStage

internal class DefaultAppLaunchModelFactory : AppLaunchModelFactory {
    override fun createModel(
        screenName: String,
        type: String,
        appLaunchDataRepository: AppLaunchDataRepository
    ): AppLaunchModel? {
        // Works on a copy, so later writes to the repository's stage map do not affect the lookups
        // below.
        val appLaunchStages =
            appLaunchDataRepository
                .appLaunchStages
                .toMutableMap()

        // Without an ACTIVITY_START entry no model is built and null is returned, so
        // trackScreenLaunch stores and sends nothing.
        val activityStartDetails = appLaunchStages[LaunchStage.ACTIVITY_START]
        if (activityStartDetails != null) {
            val model = AppLaunchModel()
            model.setScreenName(screenName)
            model.setType(type)
            // A type other than "hot", "cold" or "warm" yields a model with only screen name and
            // type set.
            when (type) {
                "hot" -> fillHotLaunch(model, appLaunchStages, appLaunchDataRepository)
                "cold" -> fillColdLaunch(model, appLaunchStages, appLaunchDataRepository)
                "warm" -> fillWarmLaunch(model, appLaunchStages, appLaunchDataRepository)
            }
            return model
        }
        return null
    }

    private fun fillHotLaunch(
        model: AppLaunchModel,
        appLaunchStages: MutableMap<LaunchStage, AppLaunchStageDetails>,
        appLaunchDataRepository: AppLaunchDataRepository
    ) {
        // Passing the same stage twice makes the duration ACTIVITY_START's own end minus start.
        setTimings(
            model,
            appLaunchStages[LaunchStage.ACTIVITY_START],
            appLaunchStages[LaunchStage.ACTIVITY_START]
        )
        model.addFields(
            buildActivityStartFields(appLaunchStages, appLaunchDataRepository)
        )
    }

    private fun fillWarmLaunch(
        model: AppLaunchModel,
        appLaunchStageMap: MutableMap<LaunchStage, AppLaunchStageDetails>,
        appLaunchDataRepository: AppLaunchDataRepository
    ) {
        // Warm launches are measured from the start of ACTIVITY_CREATION to the end of
        // ACTIVITY_START.
        setTimings(
            model,
            appLaunchStageMap[LaunchStage.ACTIVITY_CREATION],
            appLaunchStageMap[LaunchStage.ACTIVITY_START]
        )
        model.addFields(
            buildActivityCreationFields(appLaunchStageMap, appLaunchDataRepository)
        )
    }

    private fun fillColdLaunch(
        model: AppLaunchModel,
        appLaunchStages: MutableMap<LaunchStage, AppLaunchStageDetails>,
        appLaunchDataRepository: AppLaunchDataRepository
    ) {
        // Cold launches span from the start of APP_CREATION to the end of ACTIVITY_START.
        setTimings(
            model,
            appLaunchStages[LaunchStage.APP_CREATION],
            appLaunchStages[LaunchStage.ACTIVITY_START]
        )
        model.addFields(
            buildCreationFields(appLaunchStages, appLaunchDataRepository)
        )
    }

    private fun setTimings(
        model: AppLaunchModel,
        launchCreateStage: AppLaunchStageDetails?,
        launchStartStage: AppLaunchStageDetails?
    ) {
        // If either stage is missing, neither timestamp nor duration is set. Example: first stage
        // start 1_000 µs and second stage end 451_000 µs give a duration of 450_000 µs, with the
        // timestamp taken from the first stage's stageStartTimeStampMicro.
        if (launchCreateStage != null && launchStartStage != null) {
            model.setStartTimestamp(launchCreateStage.stageStartTimeStampMicro)
            model.setDuration(launchStartStage.stageEndTimeMicro - launchCreateStage.stageStartTimeMicro)
        }
    }

    private fun buildCreationFields(
        appLaunchStages: MutableMap<LaunchStage, AppLaunchStageDetails>,
        appLaunchDataRepository: AppLaunchDataRepository
    ): MutableMap<String?, String?> {
        val fields = buildActivityCreationFields(appLaunchStages, appLaunchDataRepository)
        // app creation
        val appCreationDetails = appLaunchStages[LaunchStage.APP_CREATION]
        // A missing APP_CREATION stage is written as "0" for both keys rather than omitting them.
        fields["ap_on_c_mus_st"] =
            (appCreationDetails?.stageStartTimeStampMicro ?: 0).toString()
        fields["ap_on_c_mus"] = (appCreationDetails?.stageDurationMicro ?: 0).toString()
        return fields
    }

    private fun buildActivityCreationFields(
        appLaunchStages: MutableMap<LaunchStage, AppLaunchStageDetails>,
        appLaunchDataRepository: AppLaunchDataRepository
    ): MutableMap<String?, String?> {
        val fields = buildActivityStartFields(appLaunchStages, appLaunchDataRepository)
        // activity creation
        val activityCreationDetails = appLaunchStages[LaunchStage.ACTIVITY_CREATION]
        fields["ac_on_c_mus_st"] =
            (activityCreationDetails?.stageStartTimeStampMicro ?: 0).toString()
        // Existing start fields are kept; these keys are added to the same map.
        fields["ac_on_c_mus"] = (activityCreationDetails?.stageDurationMicro ?: 0).toString()
        return fields
    }

    private fun buildActivityStartFields(
        appLaunchStages: Map<LaunchStage, AppLaunchStageDetails>,
        appLaunchDataRepository: AppLaunchDataRepository
    ): MutableMap<String?, String?> {
        val fields: MutableMap<String?, String?> = HashMap()

        // activity starting
        val activityStartDetails = appLaunchStages[LaunchStage.ACTIVITY_START]
        // A missing stage yields "0" values, so both keys are always present.
        fields["ac_on_st_mus_st"] = (activityStartDetails?.stageStartTimeStampMicro ?: 0).toString()
        fields["ac_on_st_mus"] = (activityStartDetails?.stageDurationMicro ?: 0).toString()

        if (appLaunchDataRepository.isEarlyActivityLaunch()) {
            // Added only when the repository reports an early activity launch; the value is always
            // the string "0".
            fields["eal_mus"] = "0"
        }
        return fields
    }
}
