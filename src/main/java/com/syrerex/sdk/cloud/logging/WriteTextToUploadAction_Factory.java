package com.syrerex.sdk.cloud.logging;

import com.syrerex.NonFatalErrorReporter;

import m60.k0_2;

import rz.c_2;
import rz.g_2;

import x60.a_2;

public final class WriteTextToUploadAction_Factory implements c_2 {
    private final g_2 dispatcher;
    private final g_2 logDirRepository;
    private final g_2 nonFatalErrorReporter;
    private final g_2 uploadScheduler;

    @Override
    public WriteTextToUploadAction get() {
        // The dispatcher here is cast to k0_2, not to the b_2 used by the other logging factories.
        // A source bound for one will not fit the other.
        return newInstance((k0_2) this.dispatcher.get(), (a_2) this.uploadScheduler.get(), (LogDirRepository) this.logDirRepository.get(), (NonFatalErrorReporter) this.nonFatalErrorReporter.get());
    }

    /**
     * Fields are declared in a different order from the parameters; assignment goes by name.
     */
    private WriteTextToUploadAction_Factory(g_2 dispatcher, g_2 uploadScheduler, g_2 logDirRepository, g_2 nonFatalErrorReporter) {
        this.dispatcher = dispatcher;
        this.uploadScheduler = uploadScheduler;
        this.logDirRepository = logDirRepository;
        this.nonFatalErrorReporter = nonFatalErrorReporter;
    }

    public static WriteTextToUploadAction_Factory create(g_2 dispatcher, g_2 uploadScheduler, g_2 logDirRepository, g_2 nonFatalErrorReporter) {
        return new WriteTextToUploadAction_Factory(dispatcher, uploadScheduler, logDirRepository, nonFatalErrorReporter);
    }

    /**
     * dispatcher comes first, then uploadScheduler, logDirRepository and nonFatalErrorReporter.
     * This order must match WriteTextToUploadAction's constructor.
     */
    public static WriteTextToUploadAction newInstance(k0_2 dispatcher, a_2 uploadScheduler, LogDirRepository logDirRepository, NonFatalErrorReporter nonFatalErrorReporter) {
        return new WriteTextToUploadAction(dispatcher, uploadScheduler, logDirRepository, nonFatalErrorReporter);
    }
}
