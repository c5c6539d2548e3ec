/*
 * Decides whether ending a screen-loading trace may go ahead by checking six configuration gates
 * in a fixed order. The first gate that is off logs an info message about that gate and makes
 * validate return false, and only when every gate is on does it return true. The Unit item carries
 * no data, so the result depends only on the provider's current state.
 */
package app.apm.validation

import logging.Logger
import prefs.ApmConfig
import validation.Validator

/**
 * Validates whether `endScreenLoading` should actually be called.
 *
 * Returns `true` when all configuration gates pass; otherwise logs the
 * reason and returns `false` so the caller can bail out.
 */
class ScreenLoadingEndValidator(
    private val apmConfigurationProvider: ApmConfig,
    private val logger: Logger,
) : Validator<Unit> {

    /**
     * Order decides only which message is logged: when several gates are off, the earliest one is
     * reported and the later ones are never checked.
     */
    override fun validate(item: Unit): Boolean {
        if (!apmConfigurationProvider.isCompanyFeatureEnabled()) {
            logger.info(
                "endScreenLoading wasn’t called as the feature seems to be disabled for " +
                    "your Instabug company account. Please contact support for more information.",
            )
            return false
        }

        if (!apmConfigurationProvider.isApmEnabled()) {
            logger.info(
                "endScreenLoading wasn't called. Please make sure to enable APM first by following " +
                    "the instructions at this link: https://docs.instabug.com/reference#enable-or-disable-apm",
            )
            return false
        }

        // Three company-level gates share the same message, so the log alone does not show which
        // of them failed.
        if (!apmConfigurationProvider.isCompanyAccountFeatureEnabled()) {
            logger.info(
                "endScreenLoading wasn’t called as the feature seems to be disabled for " +
                    "your Instabug company account. Please contact support for more information.",
            )
            return false
        }

        if (!apmConfigurationProvider.isScreenLoadingEnabled()) {
            logger.info(
                "endScreenLoading wasn't called as Screen Loading seems to be disabled. Please make sure " +
                    "to enable Screen Loading first by following the instructions at this link: " +
                    "https://docs.instabug.com/reference/enable-or-disable-screen-loading",
            )
            return false
        }

        // Auto UI traces must also be on, so ending is refused even when screen loading itself is
        // enabled.
        if (!apmConfigurationProvider.isAutoUiTracesEnabled()) {
            logger.info(
                "endScreenLoading wasn't called as Auto UI Traces seems to be disabled. Please make sure " +
                    "to enable Auto UI Traces first by following the instructions at this link: " +
                    "https://docs.instabug.com/reference#enable-or-disable-auto-ui-traces",
            )
            return false
        }

        if (!apmConfigurationProvider.isCompanyFeatureAvailable()) {
            logger.info(
                "endScreenLoading wasn’t called as the feature seems to be disabled for " +
                    "your Instabug company account. Please contact support for more information.",
            )
            return false
        }

        return true
    }
}
