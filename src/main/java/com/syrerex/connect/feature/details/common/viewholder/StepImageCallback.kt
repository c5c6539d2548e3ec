package com.syrerex.connect.feature.details.common.viewholder

// No-op callback passed to the image loader.
internal val StepImageCallback: () -> Unit = {}
