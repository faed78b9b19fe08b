// Stand-in for the app store's billing service, which no registry here serves: the result of a request.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * 0 is OK
     */
    public int getResponseCode() {
        return responseCode;
    }
}
