package com.syrerex.common.ui;

public final class BuildConfig {
}
