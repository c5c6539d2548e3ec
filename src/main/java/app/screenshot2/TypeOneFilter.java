/*
 * Singleton view filter accepting non-null nodes whose type has bit value 1 set; type 3 matches,
 * type 2 does not.
 */
package app.screenshot2;

import app.accessibility.ViewNode;

public final class TypeOneFilter implements ViewsFilter {
    public final static TypeOneFilter INSTANCE = new TypeOneFilter();

    private TypeOneFilter() {
        super();
    }

    @Override
    public boolean matches(ViewNode input) {
        return input != null && (input.getType() & 1) != 0;
    }
}
