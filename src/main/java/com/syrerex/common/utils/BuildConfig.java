package com.syrerex.common.utils;

public final class BuildConfig {
}
