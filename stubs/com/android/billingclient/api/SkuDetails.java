package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's details of a product: getSku() gives its product id.
 */
public class SkuDetails {

    private final String productId;

    /**
     * Takes the product id itself, whereas Play Billing's constructor takes the product's JSON.
     */
    public SkuDetails(String productId) {
        this.productId = productId;
    }

    public String getSku() {
        return productId;
    }
}
