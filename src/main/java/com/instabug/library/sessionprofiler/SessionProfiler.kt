/*
 * Reads device state for a session profile: memory, storage of the external cache volume,
 * orientation, battery, and network type with carrier name. Every system service comes through a
 * lazy delegate built from the application context, and each delegate's initializer throws
 * NullContextException when that context is null. Memory and storage report -1 values when their
 * service or directory is missing. Battery reports level -1.0 and charging true when it has no
 * data. Orientation and battery rethrow NullContextException to the caller. Network status starts
 * as "no_connection" and is refined by a capabilities path on Q and later or by a legacy
 * NetworkInfo path.
 */
package com.instabug.library.sessionprofiler

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import app.device.info.AppContextHolder
import app.device.info.DeviceInfo
import model.BatteryStatus
import model.DeviceOrientation
import model.NetworkStatus
import model.ResourceUsage
import app.platform.Logger
import platform.lazyWeak
import platform.lazyWithOwner
import java.io.File

internal class SessionProfiler {

    private val appContext: Context? by lazyWithOwner { AppContextHolder.getApplicationContext() }
    private val activityManager: ActivityManager? by lazyWeak {
        (appContext ?: throw NullContextException()).getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    }
    private val externalCacheDir: File? by lazyWeak { (appContext ?: throw NullContextException()).externalCacheDir }
    private val connectivityManager: ConnectivityManager? by lazyWeak {
        (appContext ?: throw NullContextException()).getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }
    private val telephonyManager: TelephonyManager? by lazyWeak {
        (appContext ?: throw NullContextException()).getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    /**
     * Used memory is totalMem minus availMem, converted by integer division. For example,
     * 4294967296 bytes total and 1073741824 bytes available give used 3072 MB and total 4096 MB.
     * Without an ActivityManager both values are -1.
     */
    fun getMemoryUsage(): ResourceUsage {
        activityManager?.let {
            val memInfo = ActivityManager.MemoryInfo()
            it.getMemoryInfo(memInfo)
            val used = memInfo.totalMem - memInfo.availMem
            return ResourceUsage(used.toMegabytes(), memInfo.totalMem.toMegabytes())
        }
        return ResourceUsage(-1, -1)
    }

    fun getStorageUsage(): ResourceUsage {
        // A null directory and one that does not exist both become null here, so either case
        // yields ResourceUsage(-1). totalSpace and freeSpace describe the whole partition that
        // holds the directory, not the directory itself.
        val cacheDir = externalCacheDir.takeIf { it?.exists() ?: false }
        cacheDir?.let {
            val used = it.totalSpace - it.freeSpace
            return ResourceUsage(used.toMegabytes())
        }
        return ResourceUsage(-1)
    }

    /**
     * Only ORIENTATION_LANDSCAPE maps to landscape; portrait, square and undefined configurations
     * all fall through the Elvis operator to portrait.
     */
    @Throws(NullContextException::class)
    fun getOrientation(): DeviceOrientation {
        val context = appContext ?: throw NullContextException()
        return context.takeIf {
            it.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }?.run {
            DeviceOrientation.forLandscape()
        } ?: DeviceOrientation.forPortrait()
    }

    /**
     * With no ConnectivityManager nothing is written, so the caller's default type stays in place.
     */
    private fun fillNetworkType(network: NetworkStatus) {
        connectivityManager?.let {  connectivityManager ->
            if (DeviceInfo.sdkVersion >= Build.VERSION_CODES.Q) {
                fillNetworkCapabilities(connectivityManager, network)
            } else {
                fillLegacyNetworkType(connectivityManager, network)
            }
        }
    }

    private fun fillNetworkCapabilities(connectivityManager: ConnectivityManager, network: NetworkStatus) {
        // If no capabilities come back for the active network, the type is left as the caller set
        // it. Cellular is checked before WiFi, so a network that reports both transports is
        // labelled Cellular. This path never sets carrierName.
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.let { ncap ->
            network.networkType = when {
                ncap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular"
                ncap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                else -> "no_connection"
            }
        }
    }


    // Synchronous BroadCastReceiver request
    fun getBatteryStatus(): BatteryStatus = try {
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns the
        // last battery intent without keeping any registration. A null result leads to the
        // fallback and a warning.
        val batteryChangeFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val context = appContext ?: throw NullContextException()
        context.registerReceiver(null, batteryChangeFilter)?.let {
            BatteryStatus(
                readBatteryLevel(it),
                isBatteryCharging(it)
            )
        } ?: BatteryStatus(-1.0f, true).also {
            Logger.warn("IBG-Core", "Couldn't obtain battery status")
        }
    } catch (e: NullContextException) {
        // A missing context is rethrown so callers can tell it apart; any other failure is logged
        // and mapped to the same fallback used when no intent arrives.
        throw e
    } catch (e: Exception) {
        Logger.error("IBG-Core", "Got error while obtaining battery status", e)
        BatteryStatus(-1.0f, true)
    }

    /**
     * The level is level divided by scale, times 100. For example, level 45 and scale 50 give 0.9,
     * then 90.0. Float division does not throw on a zero scale; it yields Infinity or NaN.
     */
    private fun readBatteryLevel(batteryStatus: Intent): Float = try {
        val batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val batteryScale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        (batteryLevel.toFloat() / batteryScale).scale()
    } catch (e: Exception) {
        Logger.error("IBG-Core", "Got error while obtaining battery level", e)
        -1.0f
    }

    private fun isBatteryCharging(batteryStatus: Intent): Boolean = try {
        // A full battery counts as charging. A missing extra reads as -1, which gives false.
        val status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    } catch (e: Exception) {
        Logger.error("IBG-Core", "Got error while obtaining battery state", e)
        true
    }

    fun getNetworkStatus(): NetworkStatus {
        val networkStatus = NetworkStatus()
        // The default is set before filling, so any branch that finds no network data leaves
        // "no_connection" in place.
        networkStatus.networkType = "no_connection"
        fillNetworkType(networkStatus)
        return networkStatus
    }

    /**
     * runCatching turns both a thrown exception and a null operator name into "unknown".
     */
    private val carrierName: String
        get() = runCatching {
            telephonyManager?.networkOperatorName
        }.getOrNull() ?: "unknown"

    private fun fillLegacyNetworkType(connectivityManager: ConnectivityManager, network: NetworkStatus) {
        // A null activeNetworkInfo leaves the default untouched. Only the mobile branch fills
        // carrierName, and its type is the subtype name rather than a fixed label.
        connectivityManager.activeNetworkInfo?.let { info: NetworkInfo ->
            when (info.type) {
                ConnectivityManager.TYPE_MOBILE -> {
                    network.carrierName = carrierName
                    network.networkType = info.subtypeName
                }
                ConnectivityManager.TYPE_WIFI -> network.networkType = "WiFi"
                else -> network.networkType = "no_connection"
            }
        }
    }

    class NullContextException : java.lang.Exception()

    companion object {
        /**
         * Integer division truncates, so 1572864 bytes becomes 1 MB.
         */
        private fun Long.toMegabytes(): Long = this / 1048576 // (1024 * 1024)

        // Turns a 0..1 fraction into a percentage
        private fun Float.scale(): Float = this * 100
    }
}
