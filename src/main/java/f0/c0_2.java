/*
 * Exposes layout state: orientation, snap position, a list, int metrics and a long read as packed
 * sizes.
 */
package f0;

import java.util.List;

public interface c0_2 {
    long a();

    int d();

    androidx.compose.foundation.gestures.Orientation e();

    int f();

    int g();

    int h();

    boolean i();

    int j();

    List k();

    int l();

    int p();

    androidx.compose.foundation.gestures.snapping.SnapPosition q();
}
