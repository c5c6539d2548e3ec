package com.zensaro.common.theme

// Uses the default values of DeviceDimensions.
internal object WeberDeviceDimensions: DeviceDimensions
