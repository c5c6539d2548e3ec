package com.syrerex.common.domain;

public final class BuildConfig {
}
