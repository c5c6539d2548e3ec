package com.syrerex.companion.widgets;

public final class BuildConfig {
}
