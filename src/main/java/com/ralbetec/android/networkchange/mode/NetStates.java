/*
 * Defines three int codes for network state (none 0, wifi 1, mobile 2) plus a source-retained
 * IntDef so annotated int parameters can be restricted to them.
 */
package com.ralbetec.android.networkchange.mode;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc   : 网络状态
 */
public class NetStates {
	/**
	 * 无网络状态
	 */
	public static final int TYPE_NONE = 0;
	/**
	 * 网络状态为wifi
	 */
	public static final int TYPE_WIFI = 1;
	/**
	 * 网络状态为移动网络
	 */
	public static final int TYPE_MOBILE = 2;	

	@IntDef({TYPE_NONE, TYPE_WIFI, TYPE_MOBILE})
	@Retention(RetentionPolicy.SOURCE)
	public @interface NetStateDef {
	}


}
