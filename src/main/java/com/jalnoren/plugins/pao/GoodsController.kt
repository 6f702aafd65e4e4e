package com.jalnoren.plugins.pao

import com.jalnoren.managers.OwnPurchaseManager

/**
 * Smallest version for the ad plugins (the shop's is the full one): the billing plugin is the
 * purchase manager; billing is on, and nobody is a Play Pass member.
 */
object GoodsController {
    val plugin: Any?
        get() = OwnPurchaseManager

    val isDisabled: Boolean
        get() = false

    fun isPlayPassMember(): Boolean = false
}
