/* Stand-in for the Play Billing library's SkuDetails: the product id it describes. */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    /**
     * The library's constructor takes the product's JSON, not a bare id.
     */
    public SkuDetails(String sku) {
        this.sku = sku;
    }
}
