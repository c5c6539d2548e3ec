package com.syrerex.util
