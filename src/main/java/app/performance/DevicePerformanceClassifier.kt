/*
 * Sorts the device into a performance class (0 low, 1 average, 2 high, -1 none) and turns that
 * class into the fraction of logs to keep. The stored class, both trimming fractions and the
 * per-class override lists of device ids live in shared-preference properties. onFeaturesResponse
 * refreshes overrides and limits from diagnostics.dv_perf, and restore reapplies the stored
 * values. Both first read the DEVICE_PERFORMANCE_CLASS setting and wipe all state when it is
 * false. A device id found in an override list wins over the class ElementNames reports.
 */
package app.performance

import app.device.info.AppContextHolder
import app.platform.Logger
import app.pricing.PriceUpdater
import org.json.JSONArray
import org.json.JSONObject
import settings.CacheStore
import settings.LogSettings
import settings.SettingsManager
import sharedprefs.PreferenceProperties

object DevicePerformanceClassifier : PerformanceClassifier {

    private const val DEVICE_PERFORMANCE_CLASS = "DEVICE_PERFORMANCE_CLASS"

    /**
     * -1 means no class is stored, and resetClassification writes it back to -1.
     */
    private var storedDevicePerformanceClass: Int by PreferenceProperties.createSharedPreference("ibg_device_performance_class_value", -1)
    /**
     * Both fractions default to 1, so all logs are kept until the server sends a limit in (0, 1].
     */
    private var lowDevicesTrimmingPercentage by PreferenceProperties.createSharedPreference("ibg_low_trimming_percentage", 1f)
    private var averageDevicesTrimmingPercentage by PreferenceProperties.createSharedPreference("ibg_average_trimming_percentage", 1f)


    /**
     * Class 0 uses the low fraction and class 1 the average one, while high and unknown keep every
     * log; for example, class 0 with low 0.25 gives 0.25.
     */
    private fun selectTrimmingPercentage(devicePerformanceClass: Int, low: Float, average: Float) =
        when (devicePerformanceClass) {
            0 -> {
                low
            }
            1 -> {
                average
            }
            else -> {
                1f
            }
        }

    private fun performanceClassName(devicePerformanceClass: Int) =
        when (devicePerformanceClass) {
            0 -> "LOW"
            1 -> "AVERAGE"
            2 -> "HIGH"
            else -> "UNDEFINED"
        }

    private fun logClassification(devicePerformanceClass: Int, trimmingPercentage: Float) {
        val name = performanceClassName(devicePerformanceClass)
        // Truncates to a whole percent, so 0.255 is shown as 25%.
        val logsSavingPerc = (trimmingPercentage * 100).toInt()
        Logger.info("IBG-Core", "Device has been classified as $name, $logsSavingPerc% of logs are being saved.")
    }

    /**
     * Writes the class to SettingsManager and to the preference-backed field together, so both
     * always hold the same value.
     */
    private fun setStoredPerformanceClass(value: Int) {
        val reportManager = SettingsManager.getInstance()

        reportManager.setDevicePerformanceClass(value)

        storedDevicePerformanceClass = value
    }

    private fun logOverride(value: Int) {
        val name = performanceClassName(value)
        Logger.debug("IBG-Core", "Device class value has been overridden, Device class: $name")
    }

    private fun applyClassification(devicePerformanceClass: Int, low: Float, average: Float) {
        val trimmingPercentage = selectTrimmingPercentage(devicePerformanceClass, low, average)
        LogSettings.getInstance().setLogsSavingPercentage(trimmingPercentage)
        // Logs the stored class rather than the argument; every caller passes the stored class, so
        // the two match.
        logClassification(this.storedDevicePerformanceClass, trimmingPercentage)
    }

    private fun applyDiagnostics(diagnostics: JSONObject?) {
        // limits outside (0, 1] fall back to keeping all logs
        if (diagnostics != null) {
            val lowValue = diagnostics.optDouble("dv_perf_class_low_limit")
            // For example, 0.3 is kept, while 0, a negative value, 1.5 or a missing key become 1.
            // A missing key counts because optDouble returns NaN, which fails both comparisons.
            lowDevicesTrimmingPercentage = if (lowValue > 0.0 && lowValue <= 1.0) lowValue.toFloat() else 1f
        }

        if (diagnostics != null) {
            val avgValue = diagnostics.optDouble("dv_perf_class_avg_limit")
            averageDevicesTrimmingPercentage = if (avgValue > 0.0 && avgValue <= 1.0) avgValue.toFloat() else 1f
        }
        // A null diagnostics leaves both stored limits unchanged, and they are still applied to
        // the current class.
        applyClassification(storedDevicePerformanceClass, lowDevicesTrimmingPercentage, averageDevicesTrimmingPercentage)
    }

    private fun resetClassification() {
        // Clears the class, the override lists and the trimming keys, then invalidates the
        // feature's cache entry, leaving nothing from a previous enabled run.
        setStoredPerformanceClass(-1)
        CacheStore.getInstance()?.remove("ibg_device_performance_class_value")

        clearOverrides()

        clearTrimmingSettings()

        CacheStore.getInstance()?.invalidate(DEVICE_PERFORMANCE_CLASS)
    }

    private fun clearTrimmingSettings() {
        CacheStore.getInstance()?.remove("ibg_low_trimming_percentage")
        CacheStore.getInstance()?.remove("ibg_average_trimming_percentage")
        // With the stored limits gone, logging falls back to keeping every entry.
        LogSettings.getInstance().setLogsSavingPercentage(1f)
    }

    /**
     * Checks the override lists in the order low, average, high, so an id listed in several lists
     * gets the lowest class. A missing context or no match gives -1.
     */
    private fun detectDevicePerformanceClass() =
        AppContextHolder.getContext()?.let { ctx ->
            ElementNames(ctx).run {
                when {
                    isInDevices(getDevicesForClass("ibg_low_devices_performance_class")) -> {
                        0
                    }
                    isInDevices(getDevicesForClass("ibg_average_devices_performance_class")) -> {
                        1
                    }
                    isInDevices(getDevicesForClass("ibg_high_devices_performance_class")) -> {
                        2
                    }
                    else -> {
                        -1
                    }
                }
            }
        } ?: -1

    fun applyStoredClass():Boolean {
        return with(detectDevicePerformanceClass()) {

            // Only an override match (0 to 2) is stored and logged; -1 leaves the stored class
            // untouched and returns false, so the caller falls back to detection.
            if (this > -1) {
                setStoredPerformanceClass(this)
                logOverride(this)
                true
            } else false
        }


    }

    fun clearOverrides() {
        CacheStore.getInstance()?.remove("ibg_low_devices_performance_class")
        CacheStore.getInstance()?.remove("ibg_average_devices_performance_class")
        CacheStore.getInstance()?.remove("ibg_high_devices_performance_class")
    }

    override fun restore() {
        // reset everything while the feature is disabled
        if (!SettingsManager.getInstance().getBoolean(DEVICE_PERFORMANCE_CLASS, false)) {
            resetClassification()
            return
        }

        // Copies the persisted class back into SettingsManager before the override check may
        // replace it.
        if (storedDevicePerformanceClass > -1) {
            setStoredPerformanceClass(storedDevicePerformanceClass)
        }
        if (!applyStoredClass()){
            val ctx = AppContextHolder.getContext()
            if (ctx != null) {
                // Without an override match, the class computed by ElementNames is stored; with no
                // context, the earlier stored value stays.
                val deviceClass = ElementNames(ctx).performanceClass
                setStoredPerformanceClass(deviceClass)
            }
        }


        //  apply start up settings to ensure restored
        applyClassification(storedDevicePerformanceClass, lowDevicesTrimmingPercentage, averageDevicesTrimmingPercentage)
    }

    override fun onFeaturesResponse(featuresResponse: JSONObject) {
        val diagnostics = featuresResponse.optJSONObject("diagnostics")?.optJSONObject(
            "dv_perf")
        // The price is reported before the enabled check. Missing diagnostics send 0.0, but a
        // missing dv_perf_class key inside them sends NaN from optDouble.
        PriceUpdater.updatePrice(DEVICE_PERFORMANCE_CLASS, diagnostics?.optDouble(
                "dv_perf_class") ?: 0.0)

        // reset everything while the feature is disabled
        if (!SettingsManager.getInstance().getBoolean(DEVICE_PERFORMANCE_CLASS, false)) {
            resetClassification()
            return
        }

        val overrides = diagnostics?.optJSONObject("dv_perf_class_override")
        // An absent array stores an empty set, so overrides from an earlier response are cleared
        // rather than kept.
        overrides?.optJSONArray("low_perf_device")?.let { devices ->
            setDevicesOverride("ibg_low_devices_performance_class", parseDeviceIds(devices))
        } ?: setDevicesOverride(
            "ibg_low_devices_performance_class", emptySet<Int>()
        )
        overrides?.optJSONArray("average_perf_device")?.let { devices ->
            setDevicesOverride("ibg_average_devices_performance_class", parseDeviceIds(devices))
        } ?: setDevicesOverride(
            "ibg_average_devices_performance_class", emptySet<Int>()
        )
        overrides?.optJSONArray("high_perf_device")?.let { devices ->
            setDevicesOverride("ibg_high_devices_performance_class", parseDeviceIds(devices))
        } ?: setDevicesOverride(
            "ibg_high_devices_performance_class", emptySet<Int>()
        )

        //applying overridden device class, else the detected one
        if (!applyStoredClass()){
            val ctx = AppContextHolder.getContext()
            if (ctx != null) {
                val deviceClass = ElementNames(ctx).performanceClass
                setStoredPerformanceClass(deviceClass)
            }
        }

        // Runs after the class is settled, so the new limits are applied to the class chosen just
        // above.
        applyDiagnostics(diagnostics)



    }

    fun setDevicesOverride(performanceClass: String, devicesOverrideList: Set<Int>) {
        // A delegated local property bound to the given key, so this assignment writes the set to
        // shared preferences.
        var presidedDevices by PreferenceProperties.createSharedPreference(performanceClass, emptySet<Int>())
        presidedDevices = devicesOverrideList

    }

    fun getDevicesForClass(devicesClassKey: String): Set<Int> {
        val presidedDevices by PreferenceProperties.createSharedPreference(devicesClassKey, emptySet<Int>())
        return presidedDevices

    }

    fun parseDeviceIds(devices: JSONArray): MutableSet<Int> {
        val devicesList = mutableSetOf<Int>()

        for (i in 0 until devices.length()) {
            // getInt throws JSONException for an entry that is not a number; duplicate ids
            // collapse into one set entry.
            devices.getInt(i).let { devicesList.add(it) }
        }

        return devicesList
    }



}
