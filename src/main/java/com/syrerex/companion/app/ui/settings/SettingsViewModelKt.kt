package com.syrerex.companion.app.ui.settings
