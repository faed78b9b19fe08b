package treelist;

import java.util.List;

/**
 * The tree's nodes and which of them are expanded.
 */
public interface NodeStateManager<T> {
    NodeInfo<T> getNode(T id);

    /**
     * The roots and the children of expanded nodes, in tree order
     */
    List<T> getVisibleNodeIds();

    /**
     * Expands a collapsed node, or collapses an expanded one
     */
    void toggle(T id);
}
