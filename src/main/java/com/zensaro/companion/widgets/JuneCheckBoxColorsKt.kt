package com.zensaro.companion.widgets
