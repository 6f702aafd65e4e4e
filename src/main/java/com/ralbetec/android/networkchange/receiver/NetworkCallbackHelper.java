/*
 * Builds a ConnectivityManager.NetworkCallback that reports changes as NetStates codes through
 * notifyNetState. notifyNetState posts to BBNetWorkChange only when the value differs from the
 * shared NetWorkChangeConstants.networkType. Validated capability changes are mapped from their
 * transport. Unvalidated changes and lost networks go through runNetworkCheck, which waits 500 ms
 * and then queries NetworkUtils.
 */
package com.ralbetec.android.networkchange.receiver;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.NetWorkChangeConstants;
import com.ralbetec.android.networkchange.mode.NetStates;
import com.ralbetec.android.networkchange.util.NetworkUtils;

public class NetworkCallbackHelper {
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public ConnectivityManager.NetworkCallback createNetworkCallback() {
		return new ConnectivityManager.NetworkCallback() {
			@Override
			public void onAvailable(Network network) {
				super.onAvailable(network);
				// 有可用网络
				notifyNetState(NetworkUtils.getNetworkTypeCode());
			}


			@Override
			public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
				super.onCapabilitiesChanged(network, networkCapabilities);
				// Wifi is tested before cellular, so a validated network that has both transports
				// is reported as wifi.
				if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
					if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
						// 使用 WiFi 连接
						notifyNetState(NetStates.TYPE_WIFI);
					} else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
						// 使用 移动网络 连接
						notifyNetState(NetStates.TYPE_MOBILE);
					} else {
						notifyNetState(NetworkUtils.getNetworkTypeCode());
					}
				} else {
					runNetworkCheck();
				}
			}

			@Override
			public void onLost(Network network) {
				super.onLost(network);
				// 网络断开
				runNetworkCheck();
			}
		};
	}


	/**
	 * Blocks the calling callback thread for 500 ms before reading state. When no network is
	 * connected it still rechecks mobile and reports mobile or none. Otherwise a connected mobile
	 * network wins, and any remaining case uses getNetworkType on the active network.
	 */
	private void runNetworkCheck() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (!NetworkUtils.isAnyNetworkConnected(ModuleManager.getContext())) {
			// 当所有网络断开
			if (NetworkUtils.isMobileConnected(ModuleManager.getContext())) {
				notifyNetState(NetStates.TYPE_MOBILE);
			} else {
				notifyNetState(NetStates.TYPE_NONE);
			}
		} else if (NetworkUtils.isMobileConnected(ModuleManager.getContext())) {// 剩余移动网络连接
			notifyNetState(NetStates.TYPE_MOBILE);
		} else {
			notifyNetState(NetworkUtils.getNetworkType(ModuleManager.getContext()));
		}
	}

	/**
	 * Same compare-then-post rule as NetWorkStateChangeReceiver.updateState: the old value goes to
	 * BBNetWorkChange first, then the shared field is overwritten.
	 */
	public void notifyNetState(@NetStates.NetStateDef int netState) {
		if (NetWorkChangeConstants.networkType != netState) {
			BBNetWorkChange.getInstance(ModuleManager.getContext()).postNetState(NetWorkChangeConstants.networkType, netState);
			NetWorkChangeConstants.networkType = netState;
		}
	}
}
