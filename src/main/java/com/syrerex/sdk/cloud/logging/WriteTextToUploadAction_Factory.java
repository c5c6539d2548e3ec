/*
 * Produces WriteTextToUploadAction instances: create stores four providers, and each get()
 * resolves them into a CoroutineDispatcher, a Mutex, a LogDirRepository and a
 * NonFatalErrorReporter before building the action through newInstance.
 */
package com.syrerex.sdk.cloud.logging;

import com.syrerex.NonFatalErrorReporter;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.sync.Mutex;

public final class WriteTextToUploadAction_Factory implements Factory {
    private final Provider dispatcher;
    private final Provider logDirRepository;
    private final Provider nonFatalErrorReporter;
    /**
     * The provider held in this field must yield a kotlinx Mutex; get() casts it to Mutex and
     * newInstance passes it in the second constructor slot.
     */
    private final Provider uploadScheduler;

    @Override
    public WriteTextToUploadAction get() {
        // The dispatcher here is cast to CoroutineDispatcher, not to the Json used by the other logging factories.
        // A source bound for one will not fit the other.
        return newInstance((CoroutineDispatcher) this.dispatcher.get(), (Mutex) this.uploadScheduler.get(), (LogDirRepository) this.logDirRepository.get(), (NonFatalErrorReporter) this.nonFatalErrorReporter.get());
    }

    /**
     * Takes providers in the order dispatcher, uploadScheduler, logDirRepository,
     * nonFatalErrorReporter, the same order create accepts and newInstance forwards.
     */
    private WriteTextToUploadAction_Factory(Provider dispatcher, Provider uploadScheduler, Provider logDirRepository, Provider nonFatalErrorReporter) {
        this.dispatcher = dispatcher;
        this.uploadScheduler = uploadScheduler;
        this.logDirRepository = logDirRepository;
        this.nonFatalErrorReporter = nonFatalErrorReporter;
    }

    public static WriteTextToUploadAction_Factory create(Provider dispatcher, Provider uploadScheduler, Provider logDirRepository, Provider nonFatalErrorReporter) {
        return new WriteTextToUploadAction_Factory(dispatcher, uploadScheduler, logDirRepository, nonFatalErrorReporter);
    }

    /**
     * Lets callers that already hold all four values build the action without any providers.
     */
    public static WriteTextToUploadAction newInstance(CoroutineDispatcher dispatcher, Mutex uploadScheduler, LogDirRepository logDirRepository, NonFatalErrorReporter nonFatalErrorReporter) {
        return new WriteTextToUploadAction(dispatcher, uploadScheduler, logDirRepository, nonFatalErrorReporter);
    }
}
