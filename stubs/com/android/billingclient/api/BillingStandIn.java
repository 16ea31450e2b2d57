// Stand-in for Google Play Billing (com.android.billingclient:billing), which needs the Play
// Store on a device. What the stand-in BillingClient answers: empty until a test's own call puts products or
// purchases here (the app's code never does).
package com.android.billingclient.api;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BillingStandIn {

    private static final Map<String, ProductDetails> products = new HashMap<>();
    private static final Map<String, List<Purchase>> owned = new HashMap<>();
    private static Purchase flowPurchase;

    private BillingStandIn() {
    }

    /** Adds a product from its Play JSON (productId, type, subscriptionOfferDetails). */
    public static synchronized void addProduct(String json) throws JSONException {
        ProductDetails details = new ProductDetails(json);
        products.put(details.getProductId(), details);
    }

    /** Makes the account own the purchase, of the product type given ("subs"). */
    public static synchronized void own(String productType, Purchase purchase) {
        owned.computeIfAbsent(productType, k -> new ArrayList<>()).add(purchase);
    }

    /** The next purchase flow completes with this purchase instead of being cancelled. */
    public static synchronized void completeNextFlowWith(Purchase purchase) {
        flowPurchase = purchase;
    }

    public static synchronized void reset() {
        products.clear();
        owned.clear();
        flowPurchase = null;
    }

    static synchronized ProductDetails product(String productId) {
        return products.get(productId);
    }

    static synchronized List<Purchase> purchases(String productType) {
        List<Purchase> list = owned.get(productType);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    static synchronized Purchase takeFlowPurchase() {
        Purchase purchase = flowPurchase;
        flowPurchase = null;
        return purchase;
    }
}
