/*
 * Keeps the app flow settings as preference-backed properties, each with its own key and default,
 * and exposes them through ConfigurationProvider. The request and store limits sit in private
 * delegated fields. Callers read them back through limitApplier, so the value returned can differ
 * from the stored one. Reset restores all six preferences to their defaults.
 */
package app.flows

import app.platform.LimitApplier
import prefs.ApmConfig
import prefs.PreferencePropertyFactory

class AppFlowSettings(
    private val apmConfigurationProvider: ApmConfig,
    private val limitApplier: LimitApplier,
    preferencePropertyFactory: PreferencePropertyFactory,
) : ConfigurationProvider {

    /**
     * These defaults equal the optBoolean/optInt fallbacks in AppFlowConfigHandler, so a reset and
     * a missing JSON key leave the same values.
     */
    private val featureEnabledPreference = preferencePropertyFactory.create("key_app_flows_feature_enabled", false)
    private val attributesEnabledPreference = preferencePropertyFactory.create("key_app_flow_attributes_enabled", true)
    private val requestLimitPreference = preferencePropertyFactory.create("key_app_flows_request_limit", 200)
    private val storeLimitPreference = preferencePropertyFactory.create("key_app_flows_store_limit", 1000)
    private val attributesStoreLimitPreference = preferencePropertyFactory.create("key_app_flow_attributes_store_limit", 5)
    private val idlingTimeThresholdMsPreference = preferencePropertyFactory.create("key_app_flows_idling_time_threshold_ms", 60000)

    /**
     * Reads and writes of these fields go through the preference objects via property delegation.
     */
    private var _requestLimit: Int by requestLimitPreference
    private var _storeLimit: Int by storeLimitPreference

    private fun getRequestLimit() = _requestLimit
    private fun getStoreLimit() = _storeLimit

    private fun setRequestLimit(newLimit: Int) {
        _requestLimit = newLimit
    }

    private fun setStoreLimit(newLimit: Int) {
        _storeLimit = newLimit
    }

    /**
     * The stored limit passes through limitApplier.limit first, so a stored 200 is returned only
     * as whatever that call makes of it.
     */
    override fun appliedRequestLimit() = limitApplier.limit(getRequestLimit())
    override fun appliedStoreLimit() = limitApplier.limit(getStoreLimit())

    /**
     * Both the APM-wide switch and this feature's flag must be true; an enabled feature under
     * disabled APM reports false.
     */
    override fun isEnabled(): Boolean {
        return apmConfigurationProvider.isEnabled && featureEnabled
    }

    override fun updateRequestLimit(newLimit: Int) {
        setRequestLimit(newLimit)
    }

    override fun updateStoreLimit(newLimit: Int) {
        setStoreLimit(newLimit)
    }

    /**
     * Every preference created above is reset here, so any new preference needs a matching reset
     * call.
     */
    override fun reset() {
        featureEnabledPreference.reset()
        attributesEnabledPreference.reset()
        requestLimitPreference.reset()
        storeLimitPreference.reset()
        attributesStoreLimitPreference.reset()
        idlingTimeThresholdMsPreference.reset()
    }

    /**
     * Delegated to the same preference object that reset clears, so after reset this reads false.
     */
    override var featureEnabled: Boolean by featureEnabledPreference

    override var attributesEnabled: Boolean by attributesEnabledPreference

    override var attributesStoreLimit: Int by attributesStoreLimitPreference

    override var idlingTimeThresholdMs: Int by idlingTimeThresholdMsPreference
}
