/*
 * Turns ConnectivityManager network callbacks into two listener events: availability true or false
 * from onAvailable and onLost, and a NetworkType when a validated network's capabilities change.
 * The listeners are set from outside and may be null, in which case events are dropped.
 */
package com.elnorix.framework.net.monitor;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * 网络状态变化监听
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback
{
	private AvailabilityListener availabilityListener = null;
	private TransportListener transportListener = null;

	public void setTransportListener(TransportListener listener)
	{
		this.transportListener = listener;
	}

	public void setAvailabilityListener(AvailabilityListener listener)
	{
		this.availabilityListener = listener;
	}

	/**
	 * Nulls both listeners so that later system callbacks notify no one, while the callback itself
	 * stays registered.
	 */
	public void clearListeners()
	{
		this.availabilityListener = null;
		this.transportListener = null;
	}

	/**
	 * 网络可用时回调
	 */
	@Override
	public void onAvailable(@NonNull Network network)
	{
		super.onAvailable(network);
		if (availabilityListener != null)
		{
			availabilityListener.onAvailabilityChanged(true);
		}// end if
	}

	/**
	 * 网络功能变化时回调
	 *
	 * @param capabilities 注：capabilities.hasTransport(TRANSPORT_WIFI)  只能告诉是否连接wifi，不是自己连接的。
	 */
	@Override
	public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities capabilities)
	{
		super.onCapabilitiesChanged(network, capabilities);
		/**
		 * 仅在网络已通过验证时，按传输类型通知：<br/>
		 *
		 * NetworkCapabilities.TRANSPORT_WIFI   使用 wi-fi 传输 <br/>
		 * NetworkCapabilities.TRANSPORT_CELLULAR  使用了蜂窝网络传输 <br/>
		 * 其他传输类型 <br/>
		 */
		if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
		{

			// Reached only for validated networks, so a network that connects without validation
			// gives availability events but no transport event.
			if (transportListener == null)
			{
				return;
			}// end if

			// Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular is sent as
			// NETWORK_WIFI; cellular alone maps to NETWORK_WAP, and any other transport maps to
			// NETWORK_DEFAULT.
			if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
			{
				transportListener.onTransportChanged(NetworkType.NETWORK_WIFI);
			} else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
			{
				transportListener.onTransportChanged(NetworkType.NETWORK_WAP);
			} else
			{
				transportListener.onTransportChanged(NetworkType.NETWORK_DEFAULT);
			}// end if
		}// end if
	}

	@Override
	public void onLost(@NonNull Network network)
	{
		super.onLost(network);
		if (availabilityListener != null)
		{
			availabilityListener.onAvailabilityChanged(false);
		}// end if
	}

}
