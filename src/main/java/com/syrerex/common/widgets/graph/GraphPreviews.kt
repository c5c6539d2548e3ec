package com.syrerex.common.widgets.graph
