package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's client: no store is reached. It connects at once, knows every
 * product it is asked for, and answers each purchase unpaid (the user cancelled); only a test's
 * own call to setPaidAnswer makes it answer paid.
 */
public class BillingClient {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    private static boolean paidAnswer;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: whether purchases from now on are answered paid. */
    public static void setPaidAnswer(boolean paid) {
        paidAnswer = paid;
    }

    /**
     * Connects at once and runs the callback on the caller's thread, whereas Play Billing connects
     * asynchronously and reports through a BillingClientStateListener.
     */
    public void startConnection(Runnable onReady) {
        ready = true;
        onReady.run();
    }

    /** The details of each product asked for; none before the connection is ready. */
    public List<SkuDetails> querySkuDetails(List<String> productIds) {
        List<SkuDetails> details = new ArrayList<>();
        if (ready) {
            for (String productId : productIds) {
                details.add(new SkuDetails(productId));
            }
        }
        return details;
    }

    /**
     * Answers synchronously without a purchase screen, whereas Play Billing takes
     * BillingFlowParams and reports later.
     */
    public void launchBillingFlow(Activity activity, SkuDetails details) {
        if (paidAnswer) {
            listener.onPurchasesUpdated(OK, Collections.singletonList(details.getSku()));
        } else {
            listener.onPurchasesUpdated(USER_CANCELED, null);
        }
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<String> purchasedProductIds);
    }
}
