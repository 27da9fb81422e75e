package com.syroza.mathgame.braintraining;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Connects to the store for the menu, fills skuDetailsList with the ad-free product's details and
 * buys it. A paid purchase of it is stored through MainActivity.markAdsRemoved.
 */
public class BillingManager implements BillingClient.PurchasesUpdatedListener {

    public static final String AD_FREE_SKU = "remove_ads";

    public final List<SkuDetails> skuDetailsList = new ArrayList<>();

    private final MainActivity activity;
    private final BillingClient billingClient;

    public BillingManager(MainActivity activity) {
        this.activity = activity;
        billingClient = new BillingClient(activity, this);
        billingClient.startConnection(new Runnable() {
            @Override
            public void run() {
                skuDetailsList.addAll(billingClient.querySkuDetails(Collections.singletonList(AD_FREE_SKU)));
            }
        });
    }

    public void launchPurchase(SkuDetails skuDetails) {
        billingClient.launchBillingFlow(activity, skuDetails);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<String> purchasedProductIds) {
        if (responseCode == BillingClient.OK && purchasedProductIds != null
                && purchasedProductIds.contains(AD_FREE_SKU)) {
            activity.markAdsRemoved();
        }
    }
}
