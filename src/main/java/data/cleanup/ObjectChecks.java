/*
 * Returns normally for null and throws ClassCastException for any other object.
 */
package data.cleanup;

public abstract class ObjectChecks {
    public static void checkNull(Object object) {
        if (object != null) {
            throw new ClassCastException();
        }
    }
}
