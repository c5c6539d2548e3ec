package com.syrerex.sdk.cloud.logging;

import e70.b_2;

import m60.o0_2;

import rz.c_2;
import rz.g_2;

/**
 * Builds the action that pairs CreateLogEventDataAction with WriteTextToUploadAction. Each get()
 * takes whatever instances those two sources hand out at that moment.
 */
public final class WriteLogEventDataToUploadAction_Factory implements c_2 {
    private final g_2 createLogEventDataAction;
    private final g_2 dispatcher;
    private final g_2 scope;
    private final g_2 writeTextToUploadAction;

    private WriteLogEventDataToUploadAction_Factory(g_2 scope, g_2 dispatcher, g_2 createLogEventDataAction, g_2 writeTextToUploadAction) {
        this.scope = scope;
        this.dispatcher = dispatcher;
        this.createLogEventDataAction = createLogEventDataAction;
        this.writeTextToUploadAction = writeTextToUploadAction;
    }

    @Override
    public WriteLogEventDataToUploadAction get() {
        return newInstance((o0_2) this.scope.get(), (b_2) this.dispatcher.get(), (CreateLogEventDataAction) this.createLogEventDataAction.get(), (WriteTextToUploadAction) this.writeTextToUploadAction.get());
    }

    /**
     * Arguments pass in the same order get() reads them: scope, dispatcher, then the two actions.
     */
    public static WriteLogEventDataToUploadAction newInstance(o0_2 scope, b_2 dispatcher, CreateLogEventDataAction createLogEventDataAction, WriteTextToUploadAction writeTextToUploadAction) {
        return new WriteLogEventDataToUploadAction(scope, dispatcher, createLogEventDataAction, writeTextToUploadAction);
    }
}
