// Stand-in for Play Billing's Purchase (billingclient is not served): a purchase's receipt JSON
// and its signature, what the app posts as a receipt. Nothing here creates one; only a test does.
package com.android.billingclient.api;

public final class Purchase {

    private final String originalJson;
    private final String signature;

    public Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
