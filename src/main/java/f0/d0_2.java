package f0;

public abstract class d0_2 {
    // Viewport size along the main axis, taken from the packed width/height
    public static final int a(c0_2 layoutInfo) {
        int size;
        // Vertical takes the low 32 bits; any other orientation takes the high bits.
        if (layoutInfo.e() == androidx.compose.foundation.gestures.Orientation.Vertical) {
            size = (int) (layoutInfo.a() & 4294967295L);
        } else {
            size = (int) (layoutInfo.a() >> 32);
        }

        return size;
    }
}
