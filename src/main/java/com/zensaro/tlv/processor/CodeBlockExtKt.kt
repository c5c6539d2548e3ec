package com.zensaro.tlv.processor
