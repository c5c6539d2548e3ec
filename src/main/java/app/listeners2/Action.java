/*
 * Parameterless callback run through invoke, taking no arguments and returning nothing.
 */
package app.listeners2;

public interface Action {
    void invoke();
}
