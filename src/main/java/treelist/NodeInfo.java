package treelist;

/**
 * What the list shows of one node.
 */
public class NodeInfo<T> {
    public final T id;
    public final int depth;
    public final boolean hasChildren;

    public NodeInfo(T id, int depth, boolean hasChildren) {
        this.id = id;
        this.depth = depth;
        this.hasChildren = hasChildren;
    }
}
