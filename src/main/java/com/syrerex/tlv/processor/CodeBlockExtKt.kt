package com.syrerex.tlv.processor
