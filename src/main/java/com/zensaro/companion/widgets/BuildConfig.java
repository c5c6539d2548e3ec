package com.zensaro.companion.widgets;

public final class BuildConfig {
}
