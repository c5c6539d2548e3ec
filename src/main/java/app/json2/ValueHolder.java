/*
 * Contract exposing two untyped values, a primary one and a secondary one.
 */
package app.json2;

public interface ValueHolder {
    Object getPrimary();
    Object getSecondary();
}
