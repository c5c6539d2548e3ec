package com.syrerex.companion.app.ui.navigation
