/*
 * Supplies LogDirRepositoryImpl objects: the three providers given to create are read on every
 * get() call and passed to the constructor through newInstance, in the order scope, logDir,
 * uploadDir.
 */
package com.syrerex.sdk.cloud.logging;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogDirRepositoryImpl_Factory implements Factory {
    private final Provider logDir;
    private final Provider scope;
    private final Provider uploadDir;

    @Override
    public LogDirRepositoryImpl get() {
        // logDir and uploadDir are both File, so swapping their providers would still compile and
        // pass the cast, and the repository would get the two directories reversed.
        return newInstance((CoroutineScope) this.scope.get(), (File) this.logDir.get(), (File) this.uploadDir.get());
    }

    private LogDirRepositoryImpl_Factory(Provider scope, Provider logDir, Provider uploadDir) {
        this.scope = scope;
        this.logDir = logDir;
        this.uploadDir = uploadDir;
    }

    public static LogDirRepositoryImpl_Factory create(Provider scope, Provider logDir, Provider uploadDir) {
        return new LogDirRepositoryImpl_Factory(scope, logDir, uploadDir);
    }

    public static LogDirRepositoryImpl newInstance(CoroutineScope scope, File logDir, File uploadDir) {
        return new LogDirRepositoryImpl(scope, logDir, uploadDir);
    }
}
