/*
 * Creates WriteLogEventDataToUploadAction instances from four providers: get() reads a
 * CoroutineScope, a Json formatter, a CreateLogEventDataAction and a WriteTextToUploadAction,
 * casts each, and passes them to newInstance, which calls the constructor in that same order.
 */
package com.syrerex.sdk.cloud.logging;

import kotlinx.serialization.json.Json;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WriteLogEventDataToUploadAction_Factory implements Factory {
    private final Provider createLogEventDataAction;
    private final Provider jsonFormatter;
    private final Provider scope;
    private final Provider writeTextToUploadAction;

    /**
     * Stores the providers without calling them, so nothing is resolved until get() runs, and each
     * get() call asks all four again.
     */
    private WriteLogEventDataToUploadAction_Factory(Provider scope, Provider jsonFormatter, Provider createLogEventDataAction, Provider writeTextToUploadAction) {
        this.scope = scope;
        this.jsonFormatter = jsonFormatter;
        this.createLogEventDataAction = createLogEventDataAction;
        this.writeTextToUploadAction = writeTextToUploadAction;
    }

    @Override
    public WriteLogEventDataToUploadAction get() {
        return newInstance((CoroutineScope) this.scope.get(), (Json) this.jsonFormatter.get(), (CreateLogEventDataAction) this.createLogEventDataAction.get(), (WriteTextToUploadAction) this.writeTextToUploadAction.get());
    }

    /**
     * Arguments pass in the same order get() reads them: scope, jsonFormatter, then the two actions.
     */
    public static WriteLogEventDataToUploadAction newInstance(CoroutineScope scope, Json jsonFormatter, CreateLogEventDataAction createLogEventDataAction, WriteTextToUploadAction writeTextToUploadAction) {
        return new WriteLogEventDataToUploadAction(scope, jsonFormatter, createLogEventDataAction, writeTextToUploadAction);
    }
}
