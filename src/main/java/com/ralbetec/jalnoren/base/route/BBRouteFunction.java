package com.ralbetec.jalnoren.base.route;

/**
 * The handler of one route action.
 */
public interface BBRouteFunction {
    BBRouteResponse apply(BBRouteRequest request);
}
