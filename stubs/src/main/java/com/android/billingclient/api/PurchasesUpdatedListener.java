// Stand-in for Play Billing's PurchasesUpdatedListener (billingclient is not served). No billing
// service stands behind it and nothing in the app calls it, so the app stays unpaid: only a
// test's own call can hand a listener a purchase.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
