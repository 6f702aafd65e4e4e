/*
 * Receives the list of self-promotion entries that a data request returned.
 */
package com.ralbetec.jalnoren.baseservice.plugins.wemedia;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;

import java.util.List;

public interface IWeMediaGetDataCallback {
    void success(List<WeMediaData> list);
}
