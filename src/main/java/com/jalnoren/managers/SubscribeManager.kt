package com.jalnoren.managers

import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * The subscribe (member center) page's entry data.
 */
class SubscribeManager {
    companion object {
        /**
         * The source of a member-center call of the game: its page (contentType), place (content),
         * the goods asked for and the game's platform.
         */
        fun buildSourceBean(source: String, contentType: String, content: String, productId: String): SubscribeSourceRouteBean =
            SubscribeSourceRouteBean(contentType, content, productId, source)
    }
}
