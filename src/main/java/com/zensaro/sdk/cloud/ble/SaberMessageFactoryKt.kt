package com.zensaro.sdk.cloud.ble

import com.zensaro.model.UiResource
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counter for the plan ids of the programs built around a single trigger.
 */
public val sequenceCounter = AtomicInteger(0)

/**
 * Used as both the name and the description of every program built in buildTriggerMessages.
 */
public val primitiveText: UiResource.Text = UiResource.Text(null, "Primitive")
