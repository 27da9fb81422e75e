package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's details of a product under its shrunk name: a() gives its product
 * id.
 */
public class m {

    private final String productId;

    public m(String productId) {
        this.productId = productId;
    }

    public String a() {
        return productId;
    }
}
