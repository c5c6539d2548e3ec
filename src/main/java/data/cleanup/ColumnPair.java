/*
 * Immutable pair of column values; during cleanup, the first holds a row id and the second its
 * timestamp.
 */
package data.cleanup;

public class ColumnPair {
    private final ColumnValue first;
    private final ColumnValue second;

    public ColumnPair(ColumnValue first, ColumnValue second) {
        this.first = first;
        this.second = second;
    }

    public ColumnValue getFirst() {
        return first;
    }

    public ColumnValue getSecond() {
        return second;
    }
}
