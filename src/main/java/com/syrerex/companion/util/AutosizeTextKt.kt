package com.syrerex.companion.util
