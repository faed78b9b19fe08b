package treelist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows the visible nodes of a tree as list rows, indented by depth. Each row's tag is its node id.
 */
public abstract class TreeListAdapter<T> extends BaseAdapter {
    private static final int INDENT_PX = 40;

    public final Activity activity;
    public final NodeStateManager<T> stateManager;

    public TreeListAdapter(Activity activity, NodeStateManager<T> stateManager) {
        this.activity = activity;
        this.stateManager = stateManager;
    }

    public abstract View createItemView(NodeInfo<T> item);

    public abstract View updateItemView(View view, NodeInfo<T> item);

    /**
     * Called when a row is tapped, with the row and its tag
     */
    public abstract void onItemClick(View view, Object tag);

    @SuppressWarnings("unchecked")
    public void toggleNode(Object id) {
        stateManager.toggle((T) id);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stateManager.getVisibleNodeIds().size();
    }

    @Override
    public Object getItem(int position) {
        return stateManager.getVisibleNodeIds().get(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        NodeInfo<T> node = stateManager.getNode((T) getItem(position));
        View view = convertView == null ? createItemView(node) : updateItemView(convertView, node);
        view.setTag(node.id);
        view.setPadding(node.depth * INDENT_PX, 0, 0, 0);
        return view;
    }
}
