// Stand-in for Google Play Billing (com.android.billingclient:billing), which needs the Play
// Store on a device. Given the products a query found.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
