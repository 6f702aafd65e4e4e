// Stand-in for the self-promotion SDK's click callback (wmrecommend, not served by Maven
// registries): the host is told the click's state (1 store page, 3 open the app) with the app's
// "appKey" and "appName", and answers with the callback's next() or cancel(); a host that filters
// is not asked.
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

public interface IClickActionCallback {
    boolean filterCallback();

    void actionState(int state, Map<String, String> data);
}
