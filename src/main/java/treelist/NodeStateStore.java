package treelist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Keeps the tree in memory. Every node starts collapsed.
 */
public class NodeStateStore<T> implements NodeStateManager<T> {
    private final List<T> roots = new ArrayList<T>();
    private final HashMap<T, List<T>> children = new HashMap<T, List<T>>();
    private final HashMap<T, Integer> depths = new HashMap<T, Integer>();
    private final HashSet<T> expanded = new HashSet<T>();
    // The last node added at each depth, from the root down
    private final List<T> path = new ArrayList<T>();

    /**
     * Adds the next node in tree order. Its parent is the last node added one level up.
     */
    public void addNode(T id, int depth) {
        path.subList(depth, path.size()).clear();
        (depth == 0 ? roots : children.get(path.get(depth - 1))).add(id);
        path.add(id);
        children.put(id, new ArrayList<T>());
        depths.put(id, depth);
    }

    public List<T> getChildren(T id) {
        return children.get(id);
    }

    @Override
    public NodeInfo<T> getNode(T id) {
        return new NodeInfo<T>(id, depths.get(id), !children.get(id).isEmpty());
    }

    @Override
    public List<T> getVisibleNodeIds() {
        List<T> ids = new ArrayList<T>();
        addVisible(roots, ids);
        return ids;
    }

    private void addVisible(List<T> nodes, List<T> ids) {
        for (T id : nodes) {
            ids.add(id);
            if (expanded.contains(id))
                addVisible(children.get(id), ids);
        }
    }

    @Override
    public void toggle(T id) {
        if (!expanded.remove(id))
            expanded.add(id);
    }
}
