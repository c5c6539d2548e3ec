package com.zensaro.common.ui;

public final class BuildConfig {
}
