package com.syrerex.companion.app.ui.onboarding

import androidx.compose.runtime.Composable

/** Analytics request content with an empty privacy policy tag and no-op callbacks */
internal val analyticsRequestContent: @Composable () -> Unit
  by lazy {
    {
      // Built once on first read, so every later read returns this same lambda.
      AnalyticsRequestContent(
        privacyPolicyUrl = "",
        onBackClick = { },
        updateAnalyticsTracking = { },
      )
    }
  }
