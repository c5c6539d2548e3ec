package com.syrerex.sdk.cloud.ble

import com.syrerex.model.UiResource
import java.util.concurrent.atomic.AtomicInteger

/**
 * This text is the title and description of every program built from a single trigger.
 */
internal val primitiveText: UiResource.Text = UiResource.Text(null, "Primitive")

// Source of plan ids for programs built from a single trigger
internal val idCounter = AtomicInteger(0)
