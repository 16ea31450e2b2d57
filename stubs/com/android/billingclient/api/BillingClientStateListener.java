// Stand-in for Google Play Billing (com.android.billingclient:billing), which needs the Play
// Store on a device. Told when a connection is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
