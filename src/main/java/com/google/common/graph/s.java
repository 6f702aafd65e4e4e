/*
 * Static helpers that pass a node to ValueGraph's successors_2 or predecessors_2 and return that
 * Iterable unchanged.
 */
package com.google.common.graph;

public final class s {
    public static Iterable for_(ValueGraph graph, Object node) {
        return graph.successors_2(node);
    }

    public static Iterable if__2(ValueGraph graph, Object node) {
        return graph.predecessors_2(node);
    }
}
