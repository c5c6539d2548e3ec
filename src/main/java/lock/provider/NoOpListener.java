/*
 * A single shared CrossPlatformConfigProvider whose execute does nothing; the private constructor
 * keeps INSTANCE the only object.
 */
package lock.provider;

public final class NoOpListener implements CrossPlatformConfigProvider {

    public static final NoOpListener INSTANCE = new NoOpListener();

    private NoOpListener() {
    }

    @Override
    public void execute() {
    }
}
