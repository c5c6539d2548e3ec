/*
 * Stores the parsed network settings in preference-backed delegated properties, each with its own
 * preference key and default. The setters from SettingsStore write through these delegates, and
 * the query methods read them back. `isOptedIn` reads the flag that `setReportsEnabled` writes,
 * `isRecording` reads the flag that `setSdkEnabled` writes, and `isReady` depends on the stored
 * external trace id feature. `reset` clears the W3C and log body properties and then calls
 * `clearAll`, which clears the automasking properties.
 */
package app.networkconfig

import app.pricing.PercentageFeature
import app.pricing.applyValue
import sharedprefs.PreferencesPropertyFactory

class NetworkConfigStore(preferencesPropertyFactory: PreferencesPropertyFactory) : SettingsStore {

    private val w3CNetworkExternalTraceIdPercentageFeatureProperty = preferencesPropertyFactory.create<PercentageFeature?>("W3C_EXTERNAL_TRACE_ID_AVAILABLE", PercentageFeature())
    /**
     * The automasking feature defaults to a PercentageFeature whose backend value is 0.0.
     */
    private val autoMaskingPercentageFeatureProperty = preferencesPropertyFactory.create<PercentageFeature?>("AUTOMASKING_AVAILABLE", PercentageFeature().apply { setBeValue(0.0) })
    private val generatedW3cAttachingAvailableProperty = preferencesPropertyFactory.create<Boolean>("GENERATED_W3C_ATTACHING_AVAILABLE", false)
    private val capturedW3cAttachingAvailableProperty = preferencesPropertyFactory.create<Boolean>("CAPTURED_W3C_ATTACHING_AVAILABLE", false)
    private var w3cAttachingDefault = true
    private val autoMaskingHeaderKeysProperty = preferencesPropertyFactory.create<Set<String>>("AUTOMASKING_HEADER_KEYS", ObservedSets.getPrimarySet())
    private val autoMaskingQueryKeysProperty = preferencesPropertyFactory.create<Set<String>>("AUTOMASKING_QUERY_KEYS", ObservedSets.getSecondarySet())
    private val logBodyEnabledProperty = preferencesPropertyFactory.create<Boolean>("log_body", true)
    private var logBodyDefault = true

    private var autoMaskingPercentageFeature: PercentageFeature? by autoMaskingPercentageFeatureProperty
    private var w3CNetworkExternalTraceIdPercentageFeature: PercentageFeature? by w3CNetworkExternalTraceIdPercentageFeatureProperty
    private var isAttachingGeneratedW3CExternalTraceIdFeatureAvailable: Boolean by generatedW3cAttachingAvailableProperty
    private var isAttachingCapturedW3CExternalTraceIdFeatureAvailable: Boolean by capturedW3cAttachingAvailableProperty
    private var autoMaskingBEHeaderKeys: Set<String> by autoMaskingHeaderKeysProperty
    private var autoMaskingBEQueryKeys: Set<String> by autoMaskingQueryKeysProperty
    private var isNetworkLogBodyEnabledByBE: Boolean by logBodyEnabledProperty

    override fun isOptedIn(): Boolean = isAttachingCapturedW3CExternalTraceIdFeatureAvailable

    override fun setSdkEnabled(optedIn: Boolean) {
        isAttachingGeneratedW3CExternalTraceIdFeatureAvailable = optedIn
    }

    /**
     * Only the three automasking properties are cleared. The parser calls this when
     * "sdk_automasking" is absent, and `reset` calls it as well.
     */
    override fun clearAll() {
        autoMaskingPercentageFeatureProperty.clear()
        autoMaskingQueryKeysProperty.clear()
        autoMaskingHeaderKeysProperty.clear()
    }

    override fun setIgnoredKeys(ignoredKeys: Set<String>) {
        autoMaskingBEQueryKeys = ignoredKeys
    }

    /**
     * Returns false when no external trace id feature is stored.
     */
    override fun isReady(): Boolean =
        w3CNetworkExternalTraceIdPercentageFeature?.isValid() ?: false


    override fun setLogsEnabled(optedIn: Boolean) {
        isNetworkLogBodyEnabledByBE = optedIn
    }

    override fun setReportsEnabled(optedIn: Boolean) {
        isAttachingCapturedW3CExternalTraceIdFeatureAvailable = optedIn
    }

    override fun setSampleRate(percentage: Double) {
        // The stored feature is read, changed, and then assigned back, so the change goes through
        // the delegate. If nothing is stored, `applyValue` is skipped and null is written back, so
        // the percentage is dropped.
        val baseFeature = this@NetworkConfigStore.w3CNetworkExternalTraceIdPercentageFeature
        baseFeature?.applyValue(percentage)
        this@NetworkConfigStore.w3CNetworkExternalTraceIdPercentageFeature = baseFeature
    }

    override fun setThreshold(percentage: Double) {
        // Unlike `setSampleRate`, this always builds a new PercentageFeature. It copies any stored
        // feature through `toJson` and `parse`, so a missing stored value still ends up holding
        // the new percentage.
        val baseFeature = PercentageFeature().apply { this@NetworkConfigStore.autoMaskingPercentageFeature?.let { parse(it.toJson()) } }
        baseFeature.applyValue(percentage)
        autoMaskingPercentageFeature = baseFeature
    }

    override fun setAllowedKeys(headerAdditions: Set<String>) {
        autoMaskingBEHeaderKeys = headerAdditions
    }

    override fun isRecording(): Boolean = isAttachingGeneratedW3CExternalTraceIdFeatureAvailable

    override fun reset() {
        w3CNetworkExternalTraceIdPercentageFeatureProperty.clear()
        generatedW3cAttachingAvailableProperty.clear()
        capturedW3cAttachingAvailableProperty.clear()
        logBodyEnabledProperty.clear()
        // Called last, so the automasking properties are cleared together with the others.
        clearAll()
    }
}
