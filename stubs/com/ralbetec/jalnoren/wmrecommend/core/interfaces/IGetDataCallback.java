// Stand-in for the self-promotion SDK's data callback (wmrecommend, not served by Maven
// registries).
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.util.List;

public interface IGetDataCallback {
    void success(List<RecommendsData> list);

    void fail(int code, String msg);
}
