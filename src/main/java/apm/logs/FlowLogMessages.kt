/*
 * Builds the user-facing log lines for the flow APIs as extension functions on Logger. Each
 * function fills placeholder tokens in a fixed template with String.replace and passes the result
 * to the logger at a fixed level: most at error, the dropped count at debug and the truncation
 * notice at warning. Nullable flow names and keys are substituted as an empty string, so a null
 * never shows up as the text "null". None of these functions checks a length, count or name
 * itself; each only reports.
 */
package apm.logs

import logging.Logger

fun Logger.logFlowNotCreated() = logError("flow wasn't created. flow name can't be empty or null.")

/**
 * With count 3 this logs "Flows dropped count: 3" at debug level.
 */
fun Logger.logFlowsDropped(count: Int) = logDebug("Flows dropped count: %R".replace("%R", count.toString()))

fun Logger.logApiNotCalled(apiName: String) = logError("%R wasn't called. Please make sure to enable APM first by following the instructions at this link: https://docs.instabug.com/reference#enable-or-disable-apm".replace("%R", apiName))

/**
 * With key "color" and a null flowName this yields: Flow attribute "color" wasn't added to "" as
 * it was too long. The 30-character limit is fixed text in the template.
 */
fun Logger.logAttributeKeyTooLong(flowName: String?, key: String?) = 
    logError("Flow attribute \"%R1\" wasn't added to \"%R2\" as it was too long. Please limit attribute key names to 30 characters.".replace("%R1", key ?: "").replace("%R2", flowName ?: ""))

/**
 * Unlike the fixed 30- and 60-character limits in the other messages, the number shown here comes
 * from maxAttributesCount, so the message follows whatever limit the caller passes.
 */
fun Logger.logMaxAttributesReached(flowName: String?, key: String?, maxAttributesCount: Int) = 
    logError("Flow attribute \"%R1\" wasn't added to \"%R2\". Max allowed trace attributes reached. Please note that you can add up to %R3 attributes to the same flow".replace("%R1", key ?: "").replace("%R2", flowName ?: "").replace("%R3", maxAttributesCount.toString()))

fun Logger.logAttributeKeyEmpty(flowName: String?) = logError("Flow attribute wasn't added to \"%R\". Flow attribute key can't be null or empty string.".replace("%R", flowName ?: ""))

fun Logger.logAttributeValueTooLong(flowName: String?, key: String?) = 
    logError("Flow attribute \"%R1\" wasn't added to \"%R2\" as it was too long. Please limit attribute value names to 60 characters.".replace("%R1", key ?: "").replace("%R2", flowName ?: ""))

fun Logger.logAttributeNoFlow(name: String) = logError("Can’t set flow attribute, No flow existing with name %R, please start the flow by calling startFlow first.".replace("%R", name))

fun Logger.logAttributeValueEmpty(flowName: String?, key: String?) = logError("Flow attribute \"%R1\" wasn't added to \"%R2\". Flow attribute value can't be empty string.".replace("%R1", key ?: "").replace("%R2", flowName ?: ""))

fun Logger.logFeatureDisabled(apiName: String) = logError("%R wasn't called as the feature seems to be disabled for your Instabug company account. Please contact support for more information.".replace("%R", apiName))

/**
 * The 150-character limit is fixed text in the template; name is inserted as given.
 */
fun Logger.logFlowTruncated(name: String) = logWarning("Flow %R was truncated as it was too long. Please limit trace names to 150 characters. please refer to the docs (https://docs.instabug.com/docs/android-app-flows)".replace("%R", name))

fun Logger.logEndFlowNoFlow(name: String) = logError("Can’t end flow, No flow existing with name %R, please start the flow by calling startFlow first.".replace("%R", name))

fun Logger.logFlowAlreadyStarted(name: String) = logError("A flow with name %R already started, It will be abandoned and a new flow with the same name will be started.".replace("%R", name))
