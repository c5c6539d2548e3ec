package com.syrerex.recipe
