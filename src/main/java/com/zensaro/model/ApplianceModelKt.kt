package com.zensaro.model
