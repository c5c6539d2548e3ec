/*
 * Declares injectApp(App), which Hilt_App calls on the singleton component to fill App's fields.
 */
package com.syrerex.companion.app;

public abstract interface App_GeneratedInjector {
    public abstract void injectApp(App app);
}
