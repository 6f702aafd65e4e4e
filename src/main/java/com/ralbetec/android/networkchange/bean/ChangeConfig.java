/*
 * Mutable holder that pairs a reflective Method with an extra object, a NetWorkStateListener and
 * an order array, exposed only through plain getters and setters.
 */
package com.ralbetec.android.networkchange.bean;

import com.ralbetec.android.networkchange.port.NetWorkStateListener;

import java.lang.reflect.Method;

public class ChangeConfig {
	private Method method;
	private Object extra;
	private NetWorkStateListener listener;
	/**
	 * Defaults to 2, 1, 0, the NetStates codes for mobile, wifi and none, in that order; setOrder
	 * stores the given array reference as is.
	 */
	private int[] order = new int[] {2,1,0};;

	public void setMethod(Method method) {
		this.method = method;
	}

	public void setOrder(int[] order) {
		this.order = order;
	}

	public int[] getOrder() {
		return order;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public Method getMethod() {
		return method;
	}

	public Object getExtra() {
		return extra;
	}

	public void setListener(NetWorkStateListener listener) {
		this.listener = listener;
	}

	public NetWorkStateListener getListener() {
		return listener;
	}
}
