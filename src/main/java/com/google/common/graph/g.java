/*
 * Static helpers that pass a node to BaseGraph's successors_2 or predecessors_2 and return that
 * Iterable unchanged.
 */
package com.google.common.graph;

public final class g {
    public static Iterable for_(BaseGraph base, Object node) {
        return base.successors_2(node);
    }

    public static Iterable if__2(BaseGraph base, Object node) {
        return base.predecessors_2(node);
    }
}
