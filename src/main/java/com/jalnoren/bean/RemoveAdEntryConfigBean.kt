package com.jalnoren.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.jalnoren.config.ConfigKeys
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

/**
 * The remove-ads entries of the remote config (ConfigKeys.REMOVE_AD_ENTRY).
 */
@Keep
class RemoveAdEntryConfigBean {
    @SerializedName("WelcomeRight")
    var welcomeRight: WelcomeRight? = null

    /**
     * The entry at the right of the welcome (home) page; hidden unless the config shows it.
     */
    @Keep
    class WelcomeRight {
        var isShow = false
        var showType = 0
        var entryImage = ""
    }

    companion object {
        /**
         * The config's entries, empty without them.
         */
        fun create(): RemoveAdEntryConfigBean =
            ConfigManager.getInstance()?.getConfig(ConfigKeys.REMOVE_AD_ENTRY, null, RemoveAdEntryConfigBean::class.java)
                ?: RemoveAdEntryConfigBean()
    }
}
