package com.syrerex.sdk.cloud.logging;

import java.io.File;

import m60.o0_2;

import rz.c_2;
import rz.g_2;

public final class LogDirRepositoryImpl_Factory implements c_2 {
    private final g_2 logDir;
    private final g_2 scope;
    private final g_2 uploadDir;

    @Override
    public LogDirRepositoryImpl get() {
        // logDir and uploadDir are both File, so swapping them still compiles and runs. Keep the
        // order scope, logDir, uploadDir.
        return newInstance((o0_2) this.scope.get(), (File) this.logDir.get(), (File) this.uploadDir.get());
    }

    private LogDirRepositoryImpl_Factory(g_2 scope, g_2 logDir, g_2 uploadDir) {
        this.scope = scope;
        this.logDir = logDir;
        this.uploadDir = uploadDir;
    }

    public static LogDirRepositoryImpl_Factory create(g_2 scope, g_2 logDir, g_2 uploadDir) {
        return new LogDirRepositoryImpl_Factory(scope, logDir, uploadDir);
    }

    /**
     * Builds the repository directly from ready values, without going through the sources.
     */
    public static LogDirRepositoryImpl newInstance(o0_2 scope, File logDir, File uploadDir) {
        return new LogDirRepositoryImpl(scope, logDir, uploadDir);
    }
}
