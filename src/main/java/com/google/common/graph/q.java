/*
 * Static helpers that pass a node to Network's successors_2 or predecessors_2 and return that
 * Iterable unchanged.
 */
package com.google.common.graph;

public final class q {
    public static Iterable for_(Network network, Object node) {
        return network.successors_2(node);
    }

    public static Iterable if__2(Network network, Object node) {
        return network.predecessors_2(node);
    }
}
