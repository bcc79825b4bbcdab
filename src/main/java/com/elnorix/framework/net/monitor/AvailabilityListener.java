/*
 * Declares the callback that receives true or false when network availability changes.
 */
package com.elnorix.framework.net.monitor;

/**
 * 网络可用状态监听
 */
public interface AvailabilityListener
{
	void onAvailabilityChanged(Boolean isAvailable);
}
