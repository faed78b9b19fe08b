package app.data;

import billing.ListResponseListener;
import billing.StoreItem;

import com.android.billingclient.api.BillingResult;
import com.rachittechnology.IndustrialAndLabourLaws.ShowPersonalNote;

import java.util.List;

public final class PurchaseResponseListener implements ListResponseListener {
    /**
     * Create a new listener
     *
     * @param aThis activity that receives the list
     */
    public PurchaseResponseListener(ShowPersonalNote aThis) {
        activity = aThis;
    }
    /**
     * The instance of ShowPersonalNote whose list is set when the response comes
     */
    public final ShowPersonalNote activity;
    /**
     * Stores the received list in the activity when the response code is 0
     * @param billingResult
     * @param list
     */
    @Override
    public final void onResponse(BillingResult billingResult, List<StoreItem> list) {
        // Response code 0 is the billing library's OK code. Any other code leaves the activity's
        // previous list in place. The list reference is stored as is.
        if (billingResult.getResponseCode() == 0) {
            activity.storeItems = list;
        }
    }
}
