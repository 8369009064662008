// Stand-in for the Google Play Billing library (com.android.billingclient): a local billing service that answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ERROR = 6;

        private BillingResponseCode() {}
    }

    // The store: empty unless a test's own call fills it. Nothing in the app calls these.
    private static final Map<String, String> products = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final Set<String> approved = new LinkedHashSet<>();
    private static int tokenCount;

    /** Test only: the store offers this product at this price. */
    public static synchronized void addProduct(String sku, String price) {
        products.put(sku, price);
    }

    /** Test only: this product was bought and acknowledged before (queryPurchases lists it). */
    public static synchronized Purchase addPurchase(String sku) {
        Purchase purchase = newPurchase(sku);
        purchase.acknowledge();
        purchases.add(purchase);
        return purchase;
    }

    /** Test only: the next billing flow for this product ends bought (PURCHASED, not acknowledged). */
    public static synchronized void approveNextPurchase(String sku) {
        approved.add(sku);
    }

    /** Test only: the store's purchase of this product, or null. */
    public static synchronized Purchase findPurchase(String sku) {
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals(sku)) return purchase;
        }
        return null;
    }

    /** Test only: empties the store. */
    public static synchronized void reset() {
        products.clear();
        purchases.clear();
        approved.clear();
    }

    private static Purchase newPurchase(String sku) {
        tokenCount++;
        return new Purchase(sku, "token-" + sku + "-" + tokenCount);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        Builder() {}

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * The context is ignored here, while the library's client uses it to reach the Play Store
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Reports OK at once on the calling thread and never disconnects. The library connects to
     * Google Play asynchronously, and its setup can fail or drop.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Answers on the calling thread before returning, unlike the library's asynchronous query.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.getSkusList()) {
                String price = products.get(sku);
                if (price == null) {
                    details = null;
                    break;
                }
                details.add(new SkuDetails(sku, price));
            }
        }
        if (details == null) {
            responseListener.onSkuDetailsResponse(
                    new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE), new ArrayList<SkuDetails>());
        } else {
            responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
        }
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        if ("inapp".equals(skuType)) {
            synchronized (BillingClient.class) {
                list.addAll(purchases);
            }
        }
        return new Purchase.PurchasesResult(list);
    }

    /**
     * The listener runs before this returns and nothing is shown to the user. In the library, this
     * call opens the Play purchase screen and the listener hears the outcome later.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        Purchase bought = null;
        synchronized (BillingClient.class) {
            if (approved.remove(sku)) {
                bought = newPurchase(sku);
                purchases.add(bought);
            }
        }
        BillingResult result;
        if (bought != null) {
            result = new BillingResult(BillingResponseCode.OK);
            if (listener != null) listener.onPurchasesUpdated(result, Collections.singletonList(bought));
        } else {
            result = new BillingResult(BillingResponseCode.USER_CANCELED);
            if (listener != null) listener.onPurchasesUpdated(result, null);
        }
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        boolean found = false;
        synchronized (BillingClient.class) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.acknowledge();
                    found = true;
                }
            }
        }
        responseListener.onAcknowledgePurchaseResponse(
                new BillingResult(found ? BillingResponseCode.OK : BillingResponseCode.ERROR));
    }
}
