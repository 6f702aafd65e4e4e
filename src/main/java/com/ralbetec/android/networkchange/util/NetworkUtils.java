/*
 * Provides static queries over ConnectivityManager and TelephonyManager that reduce the connection
 * to NetStates codes 0, 1 or 2. It also checks whether any network is connected, whether mobile is
 * connected, and whether mobile data is enabled. Apart from getNetworkType, the methods use
 * ModuleManager.getContext() rather than their Context argument. Nothing is cached, so each call
 * queries the system services again.
 */
package com.ralbetec.android.networkchange.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.networkchange.mode.NetStates;

import java.lang.reflect.Method;

/**
 * desc   : 网络工具类
 */
public class NetworkUtils {
	/**
	 * 是否有任意可用网络
	 */
	public static boolean isAnyNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) ModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			// Returns true at the first connected entry, and false when the manager or the array
			// is null or no entry is connected.
			NetworkInfo[] infos = manager.getAllNetworkInfo();
			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 判断是否打开流量
	 */
	public static boolean isMobileDataEnabled(Context context, Object[] args) {

		boolean isOpen = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) ModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				// Looks up getMobileDataEnabled by reflection. With null args it looks for the
				// no-argument form; otherwise it looks for one parameter of the args array's own
				// class.
				Class cmClass = manager.getClass();
				Class[] argClasses = null;
				if (args != null) {
					argClasses = new Class[1];
					argClasses[0] = args.getClass();
				}

				Method method = cmClass.getMethod("getMobileDataEnabled", argClasses);
				// Any exception, including a missing method or a null result, leaves the answer
				// false.
				isOpen = (Boolean) method.invoke(manager, args);
			}
		} catch (Exception e) {

		}
		return isOpen;
	}

	/**
	 * 获得网络类型
	 *
	 * @return 基于constants里面的任意一个
	 */
	public static int getNetworkType(Context context) {
		// Returns 0 for a null context, no active network or a type other than wifi and mobile, 1
		// for wifi, and 2 for mobile; every subtype branch, roaming or not, sets 2.
		int netType = 0;
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info == null) {
				return netType;
			}
			int nType = info.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = NetStates.TYPE_WIFI;

			} else if (nType == ConnectivityManager.TYPE_MOBILE) {
				int nSubType = info.getSubtype();
				TelephonyManager mTelephony = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
						&& !mTelephony.isNetworkRoaming()) {
					netType = NetStates.TYPE_MOBILE;
				} else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
						|| nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
						|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
						&& !mTelephony.isNetworkRoaming()) {
					netType = NetStates.TYPE_MOBILE;
				} else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
						|| nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
					netType = NetStates.TYPE_MOBILE;
				} else if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA
						&& !mTelephony.isNetworkRoaming()) {
					netType = NetStates.TYPE_MOBILE;
				} else {
					netType = NetStates.TYPE_MOBILE;
				}
			}

		}
		return netType;
	}

	/**
	 * 获取当前网络类型(简化为三种状态)  return 0 无网络 return 1 WIFI return 2 移动网络
	 */
	public static int getNetworkTypeCode() {
		// Passes 0, 1 and 2 through unchanged; any other value would become 0.
		int netType = 0;
		int netTypeParam = getNetworkType(ModuleManager.getContext());
		switch (netTypeParam) {
			case 0:
				netType = NetStates.TYPE_NONE;
				break;
			case 1:
				netType = NetStates.TYPE_WIFI;
				break;
			case 2:
				netType = NetStates.TYPE_MOBILE;
				break;
		}

		return netType;
	}

	/**
	 * 判断是否已连接移动数据
	 */
	public static boolean isMobileConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) ModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			// Uses the per-type lookup for TYPE_MOBILE and returns false when the manager or the
			// info is null.
			NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (info != null) {
				return info.isConnected();
			}
		}
		return false;
	}
}
