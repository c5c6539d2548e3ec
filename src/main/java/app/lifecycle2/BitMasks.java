/*
 * Ors a value with the bits below its lowest set bit, filtered through a fixed mask, and reports
 * whether FeatureManager's capture state is ENABLED.
 */
package app.lifecycle2;

import app.device.info.CaptureState;
import app.device.info.FeatureManager;

public abstract class BitMasks {
    public static final int withBits(int bitSize) {
        // For 128, seven trailing zeros give mask 127, and 127 & 112 = 112, so the result is 240;
        // withDefaultBits(128) keeps all 127 and returns 255.
        return bitSize | lowBitsMask(Integer.numberOfTrailingZeros(bitSize), 112);
    }

    // Sets the lowest count bits, then keeps only those also present in variant.
    private static final int lowBitsMask(int count, int variant) {
        int result = 0;
        for (int bit = 0; bit < count; bit++) {
            result |= 1 << bit;
        }
        return result & variant;
    }

    public static final boolean isEnabledState() {
        return FeatureManager.getInstance().getCaptureState() == CaptureState.ENABLED;
    }

    public static final int withDefaultBits(int bitSize) {
        return bitSize | lowBitsMask(Integer.numberOfTrailingZeros(bitSize), 255);
    }
}
