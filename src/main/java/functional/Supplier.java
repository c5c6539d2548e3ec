/*
 * Declares a no-argument source of an untyped Object value.
 */
package functional;

public interface Supplier {
    Object get();
}
