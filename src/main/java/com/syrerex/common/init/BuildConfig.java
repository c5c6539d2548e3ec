package com.syrerex.common.init;

public final class BuildConfig {
}
