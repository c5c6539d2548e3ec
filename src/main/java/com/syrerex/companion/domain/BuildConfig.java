package com.syrerex.companion.domain;

public final class BuildConfig {
}
