/*
 * Stores a new be_value for a keyed bid price through SettingsManager and records whether the
 * result passes the same rule as BidPrice.isValid. Nothing happens for a null key or missing
 * SettingsManager.
 */
package app.pricing;

import app.platform.NumberFactory;
import app.settings.SettingsManager;

public abstract class PriceUpdater {
    public static void updatePrice(String key, double sdkValue) {
        if (key != null && SettingsManager.getInstance() != null) {
            BidPrice price = SettingsManager.getInstance().getBidPrice(key);
            if (price.getBeValue() == 0.0 || price.getSdkValue() == 0.0) {
                price.setSdkValue(NumberFactory.fromDouble(1.0));
            }
            price.setBeValue(sdkValue);
            // For example, stored be 3.0 and sdk 1.5 with a new value of 1.0: sdk is kept, be
            // becomes 1.0, and 1.5 <= 1.0 marks it invalid.
            boolean isValid = sdkValue != 0.0 && price.getSdkValue() <= sdkValue;
            if (SettingsManager.getInstance() != null) {
                SettingsManager.getInstance().saveBidPrice(key, price);
                SettingsManager.getInstance().setBidPriceValid(key, isValid);
            }
        }
    }
}
