/*
 * Keeps one lazily created instance of this StateStream subclass, which is handed out through
 * getInstance.
 */
package app.core;

import state.StateStream;

public class SingletonHolder extends StateStream {

    private static volatile SingletonHolder instance;

    private SingletonHolder() {
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class");
        }
    }

    public static SingletonHolder getInstance() {
        if (instance == null) {
            synchronized (SingletonHolder.class) {
                // The check is repeated under the class lock so that two threads passing the first
                // check create only one instance; the field is volatile so other threads see the
                // finished object.
                if (instance == null) {
                    instance = new SingletonHolder();
                }
            }
        }
        return instance;
    }
}
