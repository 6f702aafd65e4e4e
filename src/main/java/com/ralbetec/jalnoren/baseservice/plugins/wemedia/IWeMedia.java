package com.ralbetec.jalnoren.baseservice.plugins.wemedia;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;

/**
 * The self-promotion (WeMedia) module as the host reaches it.
 */
public interface IWeMedia {
    /**
     * Goes on with (or cancels) the pending click the data's place is waiting with.
     */
    void weMediaNext(WeMediaData bean);

    void clickApp(String position);

    void exposureApp(String position);
}
