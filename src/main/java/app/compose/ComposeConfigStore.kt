/*
 * Stores compose tracing settings in preference-backed properties and answers whether compose
 * tracing may run. Each setting is a delegated var over a property from the injected factories.
 * The layout flag alone comes from the read-once factory, while the rest use the regular one.
 * isComposeTraceAllowed combines the APM-wide switch with the stored feature and layout flags.
 * getRequestLimit passes the stored value through LimitApplier before returning it, and reset
 * calls reset on all six properties.
 */
package app.compose

import app.platform.LimitApplier
import prefs.ApmConfig
import prefs.PreferencePropertyFactory

internal class ComposeConfigStore(
    private val apmConfig: ApmConfig,
    private val limitApplier: LimitApplier,
    preferencePropertyFactory: PreferencePropertyFactory,
    readOncePreferencePropertyFactory: PreferencePropertyFactory
) : ConfigurationProvider {

    private val traceFeatureEnabledProperty =
        preferencePropertyFactory.create(
            "key_compose_trace_feature_enabled",
            false
        )

    /**
     * Unlike the other five properties, this one is created through the read-once factory. It is
     * also the only boolean here that defaults to true.
     */
    private val layoutBeEnabledProperty =
        readOncePreferencePropertyFactory.create(
            "key_compose_layout_be_enabled",
            true
        )

    private val screenLoadingSegmentationProperty =
        preferencePropertyFactory.create(
            key = "compose_screen_loading_segmentation_enabled",
            defValue = false
        )

    private val uiHangsEnabledProperty =
        preferencePropertyFactory.create(
            "key_compose_ui_hangs_enabled",
            false
        )

    private val requestLimitProperty =
        preferencePropertyFactory.create(
            "key_compose_trace_request_limit",
            200
        )

    private val storeLimitProperty =
        preferencePropertyFactory.create(
            "key_compose_trace_store_limit",
            1000
        )

    private var _featureEnabled: Boolean by traceFeatureEnabledProperty
    private var composeCustomLayoutBEEnabled: Boolean by layoutBeEnabledProperty
    private var _requestLimit: Int by requestLimitProperty
    private var _storeLimit: Int by storeLimitProperty
    private var initialized: Boolean =
        true
    private var _uiHangsBeEnabled: Boolean by uiHangsEnabledProperty
    private var screenLoadingSegmentationBeEnabled: Boolean by screenLoadingSegmentationProperty

    /**
     * The APM-wide compose switch is checked first and && short-circuits, so the stored flags are
     * read only when that switch is on. The feature flag defaults to false, so tracing stays off
     * until setFeatureEnabled(true) is called.
     */
    override fun isComposeTraceAllowed(): Boolean =
        apmConfig.isComposeTracingEnabled() && isFeatureEnabled() && isInitialized() && isComposeLayoutBeEnabled()

    /**
     * Returns the stored raw limit, 200 unless set, after LimitApplier.applyLimit, so callers see
     * the applied value rather than the stored one.
     */
    override fun getRequestLimit(): Int = limitApplier.applyLimit(getRequestLimitValue())

    override fun setFeatureEnabled(z: Boolean) {
        _featureEnabled = z
    }

    fun isFeatureEnabled(): Boolean = _featureEnabled

    override fun setComposeLayoutBeEnabled(z: Boolean) {
        composeCustomLayoutBEEnabled = z
    }

    private fun getRequestLimitValue(): Int = _requestLimit

    private fun setRequestLimit(requestLimit: Int) {
        this._requestLimit = requestLimit
    }

    override fun setRequestLimitValue(value: Int) {
        setRequestLimit(value)
    }

    override fun setStoreLimitValue(value: Int) {
        setStoreLimit(value)
    }

    private fun setStoreLimit(storeLimit: Int) {
        this._storeLimit = storeLimit
    }

    fun isInitialized(): Boolean = initialized

    fun isComposeLayoutBeEnabled(): Boolean = composeCustomLayoutBEEnabled

    override fun setUiHangsBeEnabled(z: Boolean) {
        _uiHangsBeEnabled = z
    }

    override fun setScreenLoadingSegmentationEnabled(z: Boolean) {
        screenLoadingSegmentationBeEnabled = z
    }

    override fun isScreenLoadingSegmentationEnabled(): Boolean = screenLoadingSegmentationBeEnabled

    /**
     * it clears the shared preferences for this module
     */
    override fun reset() {
        traceFeatureEnabledProperty.reset()
        layoutBeEnabledProperty.reset()
        requestLimitProperty.reset()
        storeLimitProperty.reset()
        uiHangsEnabledProperty.reset()
        screenLoadingSegmentationProperty.reset()
    }
}
