/*
 * Holds sanitization settings in preference-backed properties and decides whether sanitization
 * should run. shouldSanitize requires the APM-wide sanitization switch. When the current platform
 * is reported as CP, it also requires both native interception and network spans to be enabled.
 * reset restores all four stored values to the same defaults their properties were created with.
 */
package app.sanitization

import app.di.Provider
import prefs.ApmConfig
import prefs.PreferencePropertyFactory

internal class SanitizationConfigStore(
    private val apmConfig: ApmConfig,
    preferencePropertyFactory: PreferencePropertyFactory,
    private val isCurrentPlatformCpProvider: Provider<Boolean>
) : SanitizationConfig {

    private val keywordSanitizationEnabledProperty = preferencePropertyFactory.create(
        "IS_KW_SANITIZATION_FEATURE_ENABLED",
        true
    )

    private val sanitizationKeywordsProperty = preferencePropertyFactory.create(
        key = "SANITIZATION_KEYWORDS",
        defValue = SanitizationKeywords.defaultKeywords()
    )

    private val networkSpansEnabledProperty = preferencePropertyFactory.create(
        "network_spans_enabled",
        false
    )

    private val cpNativeInterceptionProperty = preferencePropertyFactory.create(
        "cp_native_interception_enabled",
        true
    )

    private var keywordSanitizationFeatureEnabled: Boolean by keywordSanitizationEnabledProperty
    private var storedSanitizationKeywords: Set<String> by sanitizationKeywordsProperty
    private var networkSpansFeatureEnabled: Boolean by networkSpansEnabledProperty
    private var cpNativeInterceptionFeatureEnabled: Boolean by cpNativeInterceptionProperty

    override fun setKeywordSanitizationEnabled(z: Boolean) {
        keywordSanitizationFeatureEnabled = z
    }

    fun isCpNativeInterceptionEnabled(): Boolean {
        return cpNativeInterceptionFeatureEnabled
    }

    fun isNetworkSpansEnabled(): Boolean {
        return networkSpansFeatureEnabled
    }

    override fun setNetworkSpansEnabled(z: Boolean) {
        networkSpansFeatureEnabled = z
    }

    fun resetSanitizationDefaults() {
        setKeywordSanitizationEnabled(true)
        clearSanitizationKeywords()
    }

    /**
     * Example: on a CP platform with native interception true and network spans false (their
     * defaults), isCpSupported is false and the result is false. Off a CP platform, only the APM
     * switch matters. The provider is invoked on every call.
     */
    private fun isSanitizationAllowed(isCpSupported: Boolean) =
        isSanitizationSupported() && (!isCurrentPlatformCpProvider() || isCpSupported)

    private fun isSanitizationSupported() = apmConfig.isSanitizationEnabled()

    override fun shouldSanitize(): Boolean =
        isSanitizationAllowed(isCpSupported = isCpNativeInterceptionEnabled() && isNetworkSpansEnabled())

    /**
     * Clearing restores the default keyword set rather than leaving an empty set.
     */
    override fun clearSanitizationKeywords() {
        setSanitizationKeywords(SanitizationKeywords.defaultKeywords())
    }

    override fun setCpNativeInterceptionEnabled(z: Boolean) {
        cpNativeInterceptionFeatureEnabled = z
    }

    override fun setSanitizationKeywords(set: Set<String>) {
        storedSanitizationKeywords = set
    }

    /**
     * Sets every flag back to its creation default: keyword sanitization true, the default
     * keywords, network spans false and native interception true.
     */
    override fun reset() {
        resetSanitizationDefaults()
        setNetworkSpansEnabled(false)
        setCpNativeInterceptionEnabled(true)
    }

}
