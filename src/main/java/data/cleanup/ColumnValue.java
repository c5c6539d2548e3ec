/*
 * Immutable column name and value, matched as an equality condition when a row is deleted.
 */
package data.cleanup;

public class ColumnValue {
    private final String column;
    private final Object value;

    public ColumnValue(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    public String getColumn() {
        return column;
    }

    public Object getValue() {
        return value;
    }
}
