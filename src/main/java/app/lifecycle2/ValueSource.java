/*
 * Supplies a Long value; the nested Factory singleton hands out the shared LongSource instance on
 * every call.
 */
package app.lifecycle2;

public interface ValueSource {
    Long getValue();

    final class Factory {
        public static final Factory INSTANCE = new Factory();

        private Factory() {}

        public final ValueSource getSource() {
            return LongSource.INSTANCE;
        }
    }
}
