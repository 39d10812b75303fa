/* Stand-in for the Play Billing library's SkuDetailsParams: which products to ask about. */
package com.android.billingclient.api;

import java.util.List;

/**
 * Unlike the library, build() skips its checks for an unset list or type.
 */
public class SkuDetailsParams {
    private List<String> skusList;
    private String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
