package com.jalnoren.plugin.ninelogo.bean

import androidx.annotation.Keep

/**
 * The wall's background images (remote config ConfigKeys.WALL_VIEW_BG): bg, and tbBg for large
 * screens.
 */
@Keep
class WallBgBean {
    var bg: String? = null
    var tbBg: String? = null
}
