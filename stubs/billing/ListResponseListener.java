// Stand-in for the app store's billing service: receives the answer to a query for items.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface ListResponseListener {
    void onResponse(BillingResult billingResult, List<StoreItem> list);
}
