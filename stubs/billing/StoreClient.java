// Stand-in for the app store's billing service. It lists the items asked for, sells nothing and
// holds no purchase: it answers unpaid, always.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

public class StoreClient {
    /**
     * Answers the listener with response code 0 and an item for each id asked for
     */
    public void queryItems(List<String> itemIds, ListResponseListener listener) {
        List<StoreItem> items = new ArrayList<StoreItem>();
        for (String itemId : itemIds) {
            items.add(new StoreItem(itemId));
        }
        listener.onResponse(new BillingResult(0), items);
    }
}
