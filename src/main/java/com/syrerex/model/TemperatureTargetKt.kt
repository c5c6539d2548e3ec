package com.syrerex.model
