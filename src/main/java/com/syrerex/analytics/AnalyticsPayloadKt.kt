package com.syrerex.analytics
