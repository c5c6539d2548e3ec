/*
 * Single-method callback that receives one untyped data object through invoke.
 */
package app.listeners2;

public interface Callback {
    void invoke(Object data);
}
