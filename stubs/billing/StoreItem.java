// Stand-in for the app store's billing service: an item that the store offers.
package billing;

public class StoreItem {
    public final String id;

    public StoreItem(String id) {
        this.id = id;
    }
}
