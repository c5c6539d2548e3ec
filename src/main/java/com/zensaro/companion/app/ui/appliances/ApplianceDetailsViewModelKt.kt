package com.zensaro.companion.app.ui.appliances
