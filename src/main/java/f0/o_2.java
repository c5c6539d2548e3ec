/*
 * Strategy that computes a size from screen density, available space and page spacing.
 */
package f0;

import androidx.compose.ui.unit.Density;

public interface o_2 {
    int a(Density density, int availableSpace, int pageSpacing);

    final class a_2 implements o_2 {
        public static final o_2.a_2 a = new o_2.a_2();

        private a_2() {
        }

        @Override
        public int a(Density density, int availableSpace, int pageSpacing) {
            // Density and spacing are ignored, so 1080 available with 16 spacing yields 1080.
            return availableSpace;
        }
    }
}
