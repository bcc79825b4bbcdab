/*
 * Keeps one process-wide monitor that registers a shared NetworkStateCallback with the system
 * ConnectivityManager and relays its events to one availability listener and one transport
 * listener. Call startMonitoring to register, optionally setTransportListener, and stopMonitoring
 * to unregister. The manager and the callback are static and are created from BaseApplication's
 * context when the class loads.
 */
package com.elnorix.framework.net.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.elnorix.framework.base.BaseApplication;

/**
 * 网络监听
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class NetworkMonitor
{

	private static ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	private static NetworkStateCallback callback = new NetworkStateCallback();
	private AvailabilityListener availabilityListener = null;
	private TransportListener transportListener = null;
	private static volatile NetworkMonitor instance = null;

	public static NetworkMonitor getInstance()
	{
		// Double-checked locking: the volatile field makes a fully built instance visible to other
		// threads, and the second check stops two threads from both creating one.
		if (instance == null)
		{
			synchronized (NetworkMonitor.class)
			{
				if (instance == null)
				{
					instance = new NetworkMonitor();
				}// end if
			}// end synchronized
		}// end if
		return instance;
	}

	private void notifyAvailability(Boolean isAvailable)
	{
		if (availabilityListener != null)
		{
			availabilityListener.onAvailabilityChanged(isAvailable);
		}// end if
	}

	private void notifyTransport(NetworkType networkType)
	{
		if (transportListener != null)
		{
			transportListener.onTransportChanged(networkType);
		}// end if
	}

	public void setTransportListener(TransportListener listener)
	{
		transportListener = listener;
	}

	/**
	 * 开启 网络监听服务
	 * @param listener
	 */
	public void startMonitoring(AvailabilityListener listener)
	{
		availabilityListener = listener;

		NetworkRequest request = new NetworkRequest.Builder().build();
		connectivityManager.registerNetworkCallback(request, callback);

		// The relays read the current listener fields through the notify methods, so swapping
		// listeners later needs no re-registration.
		callback.setAvailabilityListener(new AvailabilityListener()
		{
			@Override
			public void onAvailabilityChanged(Boolean isAvailable)
			{
				notifyAvailability(isAvailable);
			}
		});

		callback.setTransportListener(new TransportListener()
		{
			@Override
			public void onTransportChanged(NetworkType type)
			{
				notifyTransport(type);
			}
		});
	}

	public void stopMonitoring()
	{
		connectivityManager.unregisterNetworkCallback(callback);
		// The callback keeps its relays, but they reach notify methods that drop events once these
		// fields are null.
		availabilityListener = null;
		transportListener = null;
	}
}
