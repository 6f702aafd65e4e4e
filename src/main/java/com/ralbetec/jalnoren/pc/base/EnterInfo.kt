package com.ralbetec.jalnoren.pc.base

import java.io.Serializable

/**
 * Where the parent center was entered from.
 */
data class EnterInfo(val source: String) : Serializable
