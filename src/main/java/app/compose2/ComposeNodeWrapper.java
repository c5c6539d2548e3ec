/*
 * Wraps a j0_2 node so that callers can reach its children, configuration, child list and
 * visibility through named methods that delegate to it. The View constructor gets the root from
 * the view by casting it to q1_2, so any other view type throws ClassCastException.
 */
package app.compose2;

import android.view.View;

import java.util.List;

import t2.p_2;
import v2.j0_2;
import v2.q1_2;

/**
 * Wraps a node of the Compose tree.
 */
public class ComposeNodeWrapper {

    private j0_2 root;

    public ComposeNodeWrapper(j0_2 root) {
        this.root = root;
    }

    /**
     * Creates a new wrapper on each call and keeps no cache, so repeated calls for the same index
     * return different wrapper objects.
     */
    public ComposeNodeWrapper getChild(int i) {
        return new ComposeNodeWrapper((j0_2) root.H0().o(i));
    }

    public int getChildCount() {
        return root.H0().p();
    }

    public p_2 getConfig() {
        return root.B();
    }

    public List getChildren() {
        return root.r0();
    }

    public boolean isVisible() {
        return root.i();
    }

    public ComposeNodeWrapper(View v) {
        this(((q1_2) v).getRoot());
    }
}
