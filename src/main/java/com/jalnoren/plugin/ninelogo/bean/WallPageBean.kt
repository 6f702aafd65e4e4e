/*
 * Wraps the logo list for one wall page and passes it to AdWallPao.explore on ThreadManager at
 * most once per instance.
 */
package com.jalnoren.plugin.ninelogo.bean

import androidx.annotation.Keep
import com.jalnoren.plugins.pao.AdWallPao
import com.ralbetec.jalnoren.base.proxy.ThreadManager
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 联盟墙页面数据，explore() 只会提交一次
 */
@Keep
class WallPageBean(
    val list: List<WeMediaData>,
) {
    private val isExplore = AtomicBoolean(false)

    fun explore() {
        // compareAndSet lets only the first caller through, even across threads.
        if (!isExplore.compareAndSet(false, true)) {
            return
        }
        ThreadManager.run {
            AdWallPao.explore(list)
        }
    }

}
